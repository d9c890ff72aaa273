/*
 * One language qualification entry: a language, a certificate name and two image attachments. The
 * image URLs are kept in a fixed two-slot attachment list, with slot 0 for the first image and
 * slot 1 for the second. The imageUrl fields only shadow those slots for toString. Identity is the
 * language plus the certificate name.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageBean implements Serializable{
    /**
     * qualification : 导游证
     * languages : English
     */
    private static final long serialVersionUID = 7640438199736265508L;

    //语言
    private String languages;
    //证件名称
    private String qualification;

    private List<AttachmentsBean> attachments = new ArrayList<>();

    private String imageUrl01;
    private String imageUrl02;

    /**
     * Seeds exactly two attachments of type image/jpg with an empty URL, so the slot-0 and slot-1
     * accessors always find an element. If setAttachments replaces the list with fewer than two
     * entries, those accessors throw IndexOutOfBoundsException.
     */
    public ChangeLanguageBean() {
        AttachmentsBean attachmentsBeanIm01 = new AttachmentsBean("image/jpg", "");
        AttachmentsBean attachmentsBeanIm02 = new AttachmentsBean("image/jpg", "");
        attachments.add(attachmentsBeanIm01);
        attachments.add(attachmentsBeanIm02);
    }

    /**
     * Attachments and image URLs are ignored, so two entries for the same language and certificate
     * compare equal even with different pictures. hashCode uses the same two fields to stay
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChangeLanguageBean that = (ChangeLanguageBean) o;

        if (languages != null ? !languages.equals(that.languages) : that.languages != null)
            return false;
        return qualification != null ? qualification.equals(that.qualification) : that.qualification == null;
    }

    @Override
    public int hashCode() {
        // Example: with both fields null the result is 0; with only qualification set to q it is
        // 31*0 + q.hashCode() = q.hashCode().
        int result = languages != null ? languages.hashCode() : 0;
        result = 31 * result + (qualification != null ? qualification.hashCode() : 0);
        return result;
    }

    /**
     * Resets through the setters, so both attachment URLs become null as well; the two attachment
     * slots themselves stay in the list.
     */
    public void clear() {
        setImageUrl02(null);
        setImageUrl01(null);
        setQualification(null);
        setLanguages(null);
    }

    /**
     * Reads the URL from attachment slot 0, not from imageUrl01, so a URL placed on the attachment
     * directly is what this returns.
     */
    public String getImageUrl01() {
        return attachments.get(0).getUrl();
    }

    public void setImageUrl01(String imageUrl01) {
        this.imageUrl01 = imageUrl01;
        attachments.get(0).setUrl(imageUrl01);
    }

    public String getImageUrl02() {
        return attachments.get(1).getUrl();
    }

    public void setImageUrl02(String imageUrl02) {
        this.imageUrl02 = imageUrl02;
        attachments.get(1).setUrl(imageUrl02);
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String toString() {
        return "ChangeLanguageBean{" +
                "languages='" + languages + '\'' +
                ", qualification='" + qualification + '\'' +
                ", attachments=" + attachments +
                ", imageUrl01='" + imageUrl01 + '\'' +
                ", imageUrl02='" + imageUrl02 + '\'' +
                '}';
    }
}
