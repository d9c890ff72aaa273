/*
 * Read-only record of a place of birth: an area id plus province, city and county names, all
 * strings. No constructor or setter fills them here.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * A place of birth.
 */
public class PobBean implements Serializable {
    private String area_id;
    private String province;
    private String city;
    private String county;

    public String getArea_id() {
        return area_id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }
}
