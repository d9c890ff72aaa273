package com.example.guide.model.entity;

/**
 * Reply of the latest route and practice detail calls.
 */
public class RouteResult extends BaseBean {
    private Route res_data;

    public Route getRes_data() {
        return res_data;
    }
}
