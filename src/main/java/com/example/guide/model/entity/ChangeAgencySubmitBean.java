/*
 * Request body for switching the guide's service company, with four public string fields that are
 * also reachable through plain getters and setters. Nothing is validated or defaulted here, so any
 * field left unset stays null when the body is built.
 */
package com.example.guide.model.entity;

//用于更改服务公司时的数据上传
public class ChangeAgencySubmitBean {
    //旅行社id
    public String comp_id;
    //合同地址
    public String comp_contract;
    //公司类型
    public String comp_type;
    //政府部门代码
    public String gov_id;

    public String getComp_contract() {
        return comp_contract;
    }

    public void setComp_contract(String comp_contract) {
        this.comp_contract = comp_contract;
    }

    public String getComp_type() {
        return comp_type;
    }

    public void setComp_type(String comp_type) {
        this.comp_type = comp_type;
    }

    public String getGov_id() {
        return gov_id;
    }

    public void setGov_id(String gov_id) {
        this.gov_id = gov_id;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }
}
