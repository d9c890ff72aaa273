/*
 * One guide level certificate entry: card id, qualification, level, language and one image
 * attachment. The image URL lives in a single-slot attachment list at index 0. imageUrl01 is a
 * shadow copy kept by the setter and shown only by toString. Equality and hashing cover the four
 * text fields and never the attachment.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeLevelBean implements Serializable{

    /**
     * level_card_id : 22
     * level_card_qualification : intermediate
     * level : intermediate
     * languages : English
     */
    private static final long serialVersionUID = -4079975558651367227L;
    //级别证件id
    private String level_card_id;
    private String level_card_qualification;
    private String level;
    private String languages;
    /**
     * Starts with one seeded entry. If setAttachments is given an empty list, getImageUrl01 and
     * setImageUrl01 throw IndexOutOfBoundsException.
     */
    private List<AttachmentsBean> attachments = new ArrayList<>();
    private String imageUrl01;

    /**
     * Adds a single image/jpg attachment with an empty URL, unlike ChangeLanguageBean, which seeds
     * two.
     */
    public ChangeLevelBean() {
        AttachmentsBean attachmentsBeanIm01 = new AttachmentsBean("image/jpg", "");
        attachments.add(attachmentsBeanIm01);
    }

    /**
     * Compares level_card_id, level_card_qualification, level and languages in that order,
     * treating two nulls as equal; the pictures never affect the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChangeLevelBean that = (ChangeLevelBean) o;

        if (level_card_id != null ? !level_card_id.equals(that.level_card_id) : that.level_card_id != null)
            return false;
        if (level_card_qualification != null ? !level_card_qualification.equals(that.level_card_qualification) : that.level_card_qualification != null)
            return false;
        if (level != null ? !level.equals(that.level) : that.level != null) return false;
        return languages != null ? languages.equals(that.languages) : that.languages == null;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields with the multiplier 31, counting null as 0. Example: with
        // only languages set to a string whose hash is h, the result is 31*(31*(31*0+0)+0)+h = h.
        // With only level_card_id set, its hash k becomes k*31*31*31, wrapping on int overflow.
        int result = level_card_id != null ? level_card_id.hashCode() : 0;
        result = 31 * result + (level_card_qualification != null ? level_card_qualification.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        result = 31 * result + (languages != null ? languages.hashCode() : 0);
        return result;
    }

    /**
     * Clears all five values through the setters, so the slot-0 attachment URL is nulled too while
     * the attachment entry itself remains.
     */
    public void clear() {
        setImageUrl01(null);
        setLevel_card_qualification(null);
        setLevel(null);
        setLanguages(null);
        setLevel_card_id(null);
    }

    /**
     * Returns the slot-0 attachment URL, not the imageUrl01 field.
     */
    public String getImageUrl01() {
        return attachments.get(0).getUrl();
    }

    public void setImageUrl01(String imageUrl01) {
        this.imageUrl01 = imageUrl01;
        attachments.get(0).setUrl(imageUrl01);
    }

    public String getLevel_card_id() {
        return level_card_id;
    }

    public void setLevel_card_id(String level_card_id) {
        this.level_card_id = level_card_id;
    }

    public String getLevel_card_qualification() {
        return level_card_qualification;
    }

    public void setLevel_card_qualification(String level_card_qualification) {
        this.level_card_qualification = level_card_qualification;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String toString() {
        return "ChangeLevelBean{" +
                "level_card_id='" + level_card_id + '\'' +
                ", level_card_qualification='" + level_card_qualification + '\'' +
                ", level='" + level + '\'' +
                ", languages='" + languages + '\'' +
                ", attachments=" + attachments +
                ", imageUrl01='" + imageUrl01 + '\'' +
                '}';
    }
}
