/*
 * Serializable education record holding degree level, college and major, plus an optional
 * certificate block whose attachment list lives in the nested EduCertInfoBean. ChangeInfoUpBean
 * and ChangeInfoShowBean.ResultBean both embed it, so the same shape is sent and read back.
 * toString prints every field, including the certificate block, for logging. isEmpty looks only at
 * the three text fields.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ChangeEduBean implements Serializable{
    /**
     * edu_bg : postgraduate
     * college : XXXX 大学
     * major : 工商管理
     */


    private String edu_bg;
    private String college;
    private String major;
    private EduCertInfoBean edu_cert_info;

    //判断学历信息是否全部为空
    public Boolean isEmpty(){
        // Returns true only when TextUtil.isEmpty reports all three text fields empty. A bean with
        // certificate attachments but no text still counts as empty. The result is a boxed Boolean
        // that this method never leaves null.
        if (TextUtil.isEmpty(edu_bg)==true && TextUtil.isEmpty(college)==true && TextUtil.isEmpty(major)==true){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "ChangeEduBean{" +
                "edu_bg='" + edu_bg + '\'' +
                ", college='" + college + '\'' +
                ", major='" + major + '\'' +
                ", edu_cert_info=" + edu_cert_info +
                '}';
    }

    public String getEdu_bg() {
        return edu_bg;
    }

    public void setEdu_bg(String edu_bg) {
        this.edu_bg = edu_bg;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public EduCertInfoBean getEdu_cert_info() {
        return edu_cert_info;
    }

    public void setEdu_cert_info(EduCertInfoBean edu_cert_info) {
        this.edu_cert_info = edu_cert_info;
    }

    /**
     * The nested certificate holder has only a one-argument constructor, so an attachment list
     * must be passed in to create it; that list may be null.
     */
    public static class EduCertInfoBean implements Serializable{
        private List<AttachmentsBean> attachments;

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

        public EduCertInfoBean(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

    }
}
