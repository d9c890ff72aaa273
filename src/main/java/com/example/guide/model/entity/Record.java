package com.example.guide.model.entity;

import android.text.TextUtils;

/**
 * Record carries the same name, group and time fields as Route, but the key is named id here and
 * _id there.
 */
public class Record extends BaseBean {
    private String name;
    private String group_number;
    private String leaved_at;
    private String arrived_at;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getLeaved_at() {
        return leaved_at;
    }

    public void setLeaved_at(String leaved_at) {
        this.leaved_at = leaved_at;
    }

    public String getArrived_at() {
        return arrived_at;
    }

    public void setArrived_at(String arrived_at) {
        this.arrived_at = arrived_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Compares only ids, ignoring case. It is always false when this id is null or empty, even if
     * b has the same id. A non-empty id with a null b throws NullPointerException.
     */
    public boolean equalse(Record b) {
        if (!TextUtils.isEmpty(id))
            return id.equalsIgnoreCase(b.getId());
        return false;
    }
}
