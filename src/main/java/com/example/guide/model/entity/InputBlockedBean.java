/*
 * Extends BaseBean with one InputGuideInfoBaseBean payload, res_data, read and written through
 * plain accessors.
 */
package com.example.guide.model.entity;

public class InputBlockedBean extends BaseBean {

    private InputGuideInfoBaseBean res_data;

    public InputGuideInfoBaseBean getRes_data() {
        return res_data;
    }

    public void setRes_data(InputGuideInfoBaseBean res_data) {
        this.res_data = res_data;
    }
}
