package com.example.guide.model.entity;

/**
 * Reply of the app update check.
 */
public class UpdateResult extends BaseBean {
    private UpdateInfo res_data;

    public UpdateInfo getRes_data() {
        return res_data;
    }
}
