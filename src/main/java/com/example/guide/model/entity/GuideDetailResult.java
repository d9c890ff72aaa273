package com.example.guide.model.entity;

/**
 * Reply of the guide card call.
 */
public class GuideDetailResult extends BaseBean {
    private GuideDetail res_data;

    public GuideDetail getRes_data() {
        return res_data;
    }
}
