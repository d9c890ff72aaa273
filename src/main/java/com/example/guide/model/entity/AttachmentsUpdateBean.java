package com.example.guide.model.entity;

import java.util.List;

/**
 * Body of the education and contract picture calls.
 */
public class AttachmentsUpdateBean {
    private List<AttachmentsBean> attachments;

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }
}
