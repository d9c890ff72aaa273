/*
 * A named speciality with a select flag for marking picks. Both fields are settable, and select
 * starts false.
 */
package com.example.guide.model.entity;

/**
 * A speciality; select marks the ones picked.
 */
public class SpecialityBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
