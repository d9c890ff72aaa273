/*
 * Pairs a language and a cert_type, both readable and writable, with a write-only attachments
 * list.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * Body of the language certificate call.
 */
public class LanguageAttachmentsUpdateBean {
    private String language;
    private String cert_type;
    private ArrayList<AttachmentsBean> attachments;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    /**
     * Keeps the list passed in, not a copy, so files added by the caller afterwards still go with
     * it.
     */
    public void setAttachments(ArrayList<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }
}
