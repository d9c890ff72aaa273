/*
 * Read-only language qualification with five string fields, four of them with getters.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * A language qualification with its level card.
 */
public class LangLevelListBean implements Serializable {
    private String languages;
    private String qualification;
    private String level;
    private String level_card_id;
    /**
     * This field has no getter, so code outside the class cannot read it.
     */
    private String level_card_qualification;

    public String getLanguages() {
        return languages;
    }

    public String getQualification() {
        return qualification;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_card_id() {
        return level_card_id;
    }
}
