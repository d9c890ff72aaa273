package com.example.guide.model.entity;

/**
 * Reply of the news/notice list call.
 */
public class NewsNoticeResult extends BaseBean {
    private NewsNoticeData res_data;

    public NewsNoticeData getRes_data() {
        return res_data;
    }
}
