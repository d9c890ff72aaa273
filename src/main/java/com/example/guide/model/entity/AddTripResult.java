package com.example.guide.model.entity;

/**
 * Reply of the add/update trip calls.
 */
public class AddTripResult extends BaseBean {
    private Trip res_data;

    public Trip getRes_data() {
        return res_data;
    }
}
