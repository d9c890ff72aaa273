/*
 * Second-level government department entry holding a name, a numeric id, a parent id and a
 * tg_audit_flag.
 */
package com.example.guide.model.entity;

public class GovChildItem {
    private String gov_name;
    private int gov_id;
    private int parent_id;
    private boolean tg_audit_flag;

    public String getGov_name() {
        return gov_name;
    }

    public void setGov_name(String gov_name) {
        this.gov_name = gov_name;
    }

    public int getGov_id() {
        return gov_id;
    }

    public void setGov_id(int gov_id) {
        this.gov_id = gov_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public boolean isTg_audit_flag() {
        return tg_audit_flag;
    }

    public void setTg_audit_flag(boolean tg_audit_flag) {
        this.tg_audit_flag = tg_audit_flag;
    }

    /**
     * Returns only gov_name, so any view or log that calls toString shows just the department
     * name, or null when the name is unset.
     */
    @Override
    public String toString() {
        return getGov_name();
    }
}
