/*
 * Read-only insurance details: company, NO and coverage, all strings that stay null when unset.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * The insurance of a route.
 */
public class Insurance implements Serializable {
    private String company;
    private String NO;
    private String coverage;

    public String getCompany() {
        return company;
    }

    public String getNO() {
        return NO;
    }

    public String getCoverage() {
        return coverage;
    }
}
