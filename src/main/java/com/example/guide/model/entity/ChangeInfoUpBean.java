/*
 * Serializable upload body for a guide's information change, grouping six optional parts: base
 * card info, avatar, education, a free-text note, qualification entries and level entries. Each
 * part is a plain field with a getter and setter. None is required or checked here, so an unset
 * part stays null. The same shapes come back inside ChangeInfoShowBean.ResultBean.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.List;

//用来更上传修改后的信息
public class ChangeInfoUpBean implements Serializable{

    /**
     * Prints each part through its own toString, so the list parts show each element's attachments
     * and image URLs.
     */
    @Override
    public String toString() {
        return "ChangeInfoUpBean{" +
                "updated_base_info=" + updated_base_info +
                ", updated_profile_pic=" + updated_profile_pic +
                ", updated_edu_info=" + updated_edu_info +
                ", note='" + note + '\'' +
                ", updated_qualification=" + updated_qualification +
                ", updated_scales=" + updated_scales +
                '}';
    }

    //基本信息
    private ChangeCardInfoBean updated_base_info;

    /**
     * The avatar part reuses ChangeInfoPhoneShowBean, whose only constructor requires the picture
     * value.
     */
    private ChangeInfoPhoneShowBean updated_profile_pic;

    private ChangeEduBean updated_edu_info;

    private String note;

    /**
     * The qualification and level lists hold beans whose equals ignores attachments. As a result,
     * contains or remove on these lists matches by text fields only.
     */
    private List<ChangeLanguageBean> updated_qualification;

    private List<ChangeLevelBean> updated_scales;

    public ChangeCardInfoBean getUpdated_base_info() {
        return updated_base_info;
    }

    public void setUpdated_base_info(ChangeCardInfoBean updated_base_info) {
        this.updated_base_info = updated_base_info;
    }

    public ChangeInfoPhoneShowBean getUpdated_profile_pic() {
        return updated_profile_pic;
    }

    public void setUpdated_profile_pic(ChangeInfoPhoneShowBean updated_profile_pic) {
        this.updated_profile_pic = updated_profile_pic;
    }

    public ChangeEduBean getUpdated_edu_info() {
        return updated_edu_info;
    }

    public void setUpdated_edu_info(ChangeEduBean updated_edu_info) {
        this.updated_edu_info = updated_edu_info;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ChangeLanguageBean> getUpdated_qualification() {
        return updated_qualification;
    }

    public void setUpdated_qualification(List<ChangeLanguageBean> updated_qualification) {
        this.updated_qualification = updated_qualification;
    }

    public List<ChangeLevelBean> getUpdated_scales() {
        return updated_scales;
    }

    public void setUpdated_scales(List<ChangeLevelBean> updated_scales) {
        this.updated_scales = updated_scales;
    }

}
