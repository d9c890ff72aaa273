package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * One page of news, notices or warnings.
 */
public class NewsNoticeData {
    private ArrayList<NewsNoticeItem> list;

    public ArrayList<NewsNoticeItem> getList() {
        return list;
    }
}
