/*
 * Serializable holder for a guide's verification details: name, identity and card numbers, level,
 * qualification, sex, languages, area, education and a list of per-language levels. Setters store
 * values as given. The only logic is the lazily created language list and a toString that prints
 * every field, so callers can read or add to the list without a null check.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuideInfoVerBean implements Serializable {
    private boolean is_confirm;
    /**
     * edu_bg is an int code that reads 0 until set; it sits beside the free-text education field,
     * and neither is derived from the other.
     */
    private int edu_bg;

    /**
     * Boolean getter named after the field itself; it returns false until setIs_confirm is called.
     */
    public boolean is_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(boolean is_confirm) {
        this.is_confirm = is_confirm;
    }

    public int getEdu_bg() {
        return edu_bg;
    }

    public void setEdu_bg(int edu_bg) {
        this.edu_bg = edu_bg;
    }

    private String name;
    private String id_card;
    private String guide_card;
    private String level;
    private String level_card_id;
    private String qualification;
    private String sex;
    private String languages;
    private String area;
    private String education;
    /**
     * Null until getLang_level_list first runs, or again after setLang_level_list(null).
     */
    private List<LangLevelListBean> lang_level_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getGuide_card() {
        return guide_card;
    }

    public void setGuide_card(String guide_card) {
        this.guide_card = guide_card;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_card_id() {
        return level_card_id;
    }

    public void setLevel_card_id(String level_card_id) {
        this.level_card_id = level_card_id;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Never returns null: on a null field the first call stores a new empty ArrayList, so items a
     * caller adds to the returned list stay in this bean.
     */
    public List<LangLevelListBean> getLang_level_list() {
        if(lang_level_list == null){
            lang_level_list = new ArrayList<>(); }
        return lang_level_list;
    }

    public void setLang_level_list(List<LangLevelListBean> lang_level_list) {
        this.lang_level_list = lang_level_list;
    }

    @Override
    public String toString() {
        // Reads fields directly, so lang_level_list prints as null when its getter has not yet
        // run; otherwise the list's own toString supplies its contents.
        return "GuideInfoVerBean{" +
                "name='" + name + '\'' +
                ", id_card='" + id_card + '\'' +
                ", guide_card='" + guide_card + '\'' +
                ", level='" + level + '\'' +
                ", level_card_id='" + level_card_id + '\'' +
                ", qualification='" + qualification + '\'' +
                ", sex='" + sex + '\'' +
                ", lang_level_list=" + lang_level_list +
                ", languages='" + languages + '\'' +
                ", area='" + area + '\'' +
                ", education='" + education + '\'' +
                ", edu_bg=" + edu_bg +
                ", is_confirm=" + is_confirm +
                '}';
    }
}
