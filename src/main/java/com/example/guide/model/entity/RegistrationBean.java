/*
 * Read-only record of a company a guide may register with: a numeric id, its name and a numeric
 * type.
 */
package com.example.guide.model.entity;

/**
 * A company a guide can register with.
 */
public class RegistrationBean {
    private int comp_id;
    private String comp_name;
    private int comp_type;

    public int getComp_id() {
        return comp_id;
    }

    public String getComp_name() {
        return comp_name;
    }

    public int getComp_type() {
        return comp_type;
    }
}
