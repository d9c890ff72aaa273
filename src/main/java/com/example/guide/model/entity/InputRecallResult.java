/*
 * Wraps an InputRecallBean in a field named data, reached through getdata and setdata.
 */
package com.example.guide.model.entity;

public class InputRecallResult extends BaseBean {

    private InputRecallBean data;

    public InputRecallBean getdata() {
        return data;
    }

    public void setdata(InputRecallBean data) {
        this.data = data;
    }

}
