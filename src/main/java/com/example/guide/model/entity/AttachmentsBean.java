/*
 * One file entry, filled either by the two-argument constructor or by the no-argument one plus
 * setters; type can be written but has no getter.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * An attached file: its mime type and url.
 */
public class AttachmentsBean implements Serializable {
    private String type;
    private String url;

    public AttachmentsBean() {
    }

    public AttachmentsBean(String type, String url) {
        this.type = type;
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
