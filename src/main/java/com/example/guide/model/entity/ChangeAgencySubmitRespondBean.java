/*
 * Response to a company-change submission that adds an apply_id to the BaseBean fields;
 * ChangeAgencyRecallBean uses the same field name.
 */
package com.example.guide.model.entity;

public class ChangeAgencySubmitRespondBean extends BaseBean {
    public String apply_id;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
