/*
 * Model of a fetched information-change record: a BaseBean envelope whose single result object
 * holds the submitted changes and their processing status. ResultBean carries the same six change
 * fields as ChangeInfoUpBean (base info, avatar, education, note, qualification list, level list),
 * plus state, reject_reason, operated_at and operator. Both classes are Serializable, so a whole
 * record can be passed along. For Java serialization to succeed, every nested object they
 * reference must also be Serializable.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.List;

//获取修改数据时的数据模型
public class ChangeInfoShowBean extends BaseBean implements Serializable {

    @Override
    public String toString() {
        return "ChangeInfoShowBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Null when the response has no result, so check it before reading any nested field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A change record returned with the status of its processing; the change parts reuse the
     * upload types so the record can be compared with what was sent.
     */
    public static class ResultBean implements Serializable {
        /**
         * Logs every field except reject_reason, so a rejection reason never appears in this
         * output.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "state='" + state + '\'' +
                    ", operated_at='" + operated_at + '\'' +
                    ", operator=" + operator +
                    ", updated_base_info=" + updated_base_info +
                    ", updated_profile_pic=" + updated_profile_pic +
                    ", updated_edu_info=" + updated_edu_info +
                    ", note='" + note + '\'' +
                    ", updated_qualification=" + updated_qualification +
                    ", updated_scales=" + updated_scales +
                    '}';
        }

        /**
         * State is a free string; this class defines no allowed values and performs no conversion.
         */
        private String state;
        private String reject_reason;
        private String operated_at;
        private OperatorBean operator;
        private ChangeCardInfoBean updated_base_info;
        private ChangeInfoPhoneShowBean updated_profile_pic;
        private ChangeEduBean updated_edu_info;
        private String note;
        private List<ChangeLanguageBean> updated_qualification;
        private List<ChangeLevelBean> updated_scales;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReject_reason() {
            return reject_reason;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        /**
         * getStatus and setStatus are aliases that read and write the same state field as getState
         * and setState. A change made through either pair is seen by the other.
         */
        public String getStatus() {
            return state;
        }

        public void setStatus(String status) {
            this.state = status;
        }

        public String getOperated_at() {
            return operated_at;
        }

        public void setOperated_at(String operated_at) {
            this.operated_at = operated_at;
        }

        public OperatorBean getOperator() {
            return operator;
        }

        public void setOperator(OperatorBean operator) {
            this.operator = operator;
        }

        public ChangeCardInfoBean getUpdated_base_info() {
            return updated_base_info;
        }

        public void setUpdated_base_info(ChangeCardInfoBean updated_base_info) {
            this.updated_base_info = updated_base_info;
        }

        public ChangeInfoPhoneShowBean getUpdated_profile_pic() {
            return updated_profile_pic;
        }

        public void setUpdated_profile_pic(ChangeInfoPhoneShowBean updated_profile_pic) {
            this.updated_profile_pic = updated_profile_pic;
        }

        public ChangeEduBean getUpdated_edu_info() {
            return updated_edu_info;
        }

        public void setUpdated_edu_info(ChangeEduBean updated_edu_info) {
            this.updated_edu_info = updated_edu_info;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public List<ChangeLanguageBean> getUpdated_qualification() {
            return updated_qualification;
        }

        public void setUpdated_qualification(List<ChangeLanguageBean> updated_qualification) {
            this.updated_qualification = updated_qualification;
        }

        public List<ChangeLevelBean> getUpdated_scales() {
            return updated_scales;
        }

        public void setUpdated_scales(List<ChangeLevelBean> updated_scales) {
            this.updated_scales = updated_scales;
        }

    }
}
