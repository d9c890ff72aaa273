package com.example.guide.model.entity;

/**
 * Reply of the guide's own info call.
 */
public class InfoResult extends BaseBean {
    private MeInfo res_data;

    public MeInfo getRes_data() {
        return res_data;
    }
}
