/*
 * Request body carrying only the apply_id of the application to withdraw, as a public field and
 * through accessors.
 */
package com.example.guide.model.entity;

//用于请求撤销申请时的数据参数
public class ChangeAgencyRecallBean {
    //撤销申请的请求id
    public String apply_id;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
