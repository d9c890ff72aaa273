/*
 * Extends BaseBean with one int id, which is public and is also exposed through a getter and
 * setter.
 */
package com.example.guide.model.entity;

public class InputRecallBean extends BaseBean {
    public int recallBeanId;

    public int getRecallBeanId() {
        return recallBeanId;
    }

    public void setRecallBeanId(int recallBeanId) {
        this.recallBeanId = recallBeanId;
    }
}
