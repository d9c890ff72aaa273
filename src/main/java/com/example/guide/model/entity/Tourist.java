/*
 * Read-only record of a tourist on a route: name, mobile, sex, age and id card number. Age and sex
 * are kept as strings, not numbers.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * A tourist of a route.
 */
public class Tourist implements Serializable {
    private String name;
    private String mobile;
    private String sex;
    private String age;
    private String id_card;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getId_card() {
        return id_card;
    }
}
