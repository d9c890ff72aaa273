/*
 * Serializable status record for a guide's application: an int state, a task id, the names of a
 * government body and a company, a tip, and a rejection reason and type, plus an error code and an
 * untyped data payload. The static constants give named values for state, but nothing in this
 * class restricts state to them.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

public class GuideStadusBean implements Serializable {


    /**
     * The codes are not contiguous: -2, -1, 0 to 3, then 10, 12 and 13, so a range test such as
     * state >= 0 would also match 10, 12 and 13.
     */
    public static final int nutSubmit = -1;
    public static final int waitAudit = 0;
    public static final int waitTouristAudit = 1;
    public static final int notSuccess = 2;
    public static final int AuditSuccess = 3;
    public static final int inputGuide = 10; // 已录入导游证
    public static final int inputNotSuccess = 12;
    public static final int inputCancel = 13;   // 绑定被取消
    public static final int revocation = -2;// 已撤销

    /**
     * These seven fields have package access, so other classes in this package can read or write
     * them without the accessors.
     */
    int state;
    int task_id;
    String gov_name;
    String tip;
    String comp_name;
    String rejected_reason;
    int rejected_type;

    @Override
    public String toString() {
        // Prints only the seven fields declared above it; error_code and data are left out.
        return "GuideStadusBean{" +
                "state=" + state +
                ", task_id=" + task_id +
                ", gov_name='" + gov_name + '\'' +
                ", tip='" + tip + '\'' +
                ", comp_name='" + comp_name + '\'' +
                ", rejected_reason='" + rejected_reason + '\'' +
                ", rejected_type=" + rejected_type +
                '}';
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getGov_name() {
        return gov_name;
    }

    public void setGov_name(String gov_name) {
        this.gov_name = gov_name;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getRejected_reason() {
        return rejected_reason;
    }

    public void setRejected_reason(String rejected_reason) {
        this.rejected_reason = rejected_reason;
    }

    public int getRejected_type() {
        return rejected_type;
    }

    public void setRejected_type(int rejected_type) {
        this.rejected_type = rejected_type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    private int error_code;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * Typed as Object, so callers must cast whatever is stored here.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
