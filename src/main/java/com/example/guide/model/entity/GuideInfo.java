/*
 * Read-only guide details of a route: four strings and one boolean flag.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * A guide of a route.
 */
public class GuideInfo implements Serializable {
    private String name;
    private String mobile;
    private String guide_card;
    private String accompany_type;
    private boolean is_liberal;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGuide_card() {
        return guide_card;
    }

    public String getAccompany_type() {
        return accompany_type;
    }

    /**
     * The flag's getter is getIs_liberal, and the flag reads false when unset.
     */
    public boolean getIs_liberal() {
        return is_liberal;
    }
}
