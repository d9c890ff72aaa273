/*
 * Holds contract pictures as an ArrayList of AttachmentsBean; being Serializable with Serializable
 * items, it can go whole into an Intent extra.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The labour contract pictures.
 */
public class LaborContractBean implements Serializable {
    private ArrayList<AttachmentsBean> attachments;

    public ArrayList<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }
}
