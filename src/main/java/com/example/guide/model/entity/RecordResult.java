package com.example.guide.model.entity;

/**
 * Reply of the practice record call.
 */
public class RecordResult extends BaseBean {
    private RecordData res_data;

    public RecordData getRes_data() {
        return res_data;
    }
}
