/*
 * Reply of the language certificate call, with the certificate under data rather than res_data.
 * The data can be given at construction or set later. The no-argument constructor leaves it null.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the language certificate call.
 */
public class UpdateLanguageGetBean extends BaseBean {
    private DataBean data;

    public UpdateLanguageGetBean() {
    }

    public UpdateLanguageGetBean(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A language certificate and its pictures.
     */
    public static class DataBean {
        private String language;
        private String cert_type;
        private List<AttachmentsBean> attachments;

        public String getLanguage() {
            return language;
        }

        public String getCert_type() {
            return cert_type;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        /**
         * Takes an ArrayList, though the field and getter use List. The list is stored as given,
         * not copied.
         */
        public void setAttachments(ArrayList<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }
    }
}
