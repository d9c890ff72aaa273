package com.example.guide.model.entity;

/**
 * One news item; url is the page it opens.
 */
public class NewsNoticeItem {
    private int id;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
