/*
 * Top-level government department entry: a name, a numeric id, a tg_audit_flag and a child_list of
 * second-level GovChildItem departments. The two levels form a tree one level deep.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class GovListItem {
    private String gov_name;
    private int gov_id;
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

    public boolean isTg_audit_flag() {
        return tg_audit_flag;
    }

    public void setTg_audit_flag(boolean tg_audit_flag) {
        this.tg_audit_flag = tg_audit_flag;
    }

    //二级目录列表
    private ArrayList<GovChildItem> child_list;

    /**
     * Stays null when never set, which differs from an empty list, so check for null before
     * iterating.
     */
    public ArrayList<GovChildItem> getChild_list() {
        return child_list;
    }

    public void setChild_list(ArrayList<GovChildItem> child_list) {
        this.child_list = child_list;
    }
}
