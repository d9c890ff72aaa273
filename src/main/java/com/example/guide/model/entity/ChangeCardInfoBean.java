/*
 * Carries the ID card fields of an info change, all Strings with a getter and setter each, and
 * isEmpty tells whether none of them holds text.
 */
package com.example.guide.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The ID card data of an info change.
 */
public class ChangeCardInfoBean implements Serializable {
    /**
     * Every field starts null, and a field counts as empty whether it is null or "".
     */
    private String name;
    private String sex;
    private String id_card;
    private String birthday;
    private String nationality;
    private String pic_idcard_1;
    private String pic_idcard_2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getPic_idcard_1() {
        return pic_idcard_1;
    }

    /**
     * pic_idcard_1 and pic_idcard_2 count toward isEmpty like the text fields, so a picture alone
     * makes the bean non-empty.
     */
    public void setPic_idcard_1(String pic_idcard_1) {
        this.pic_idcard_1 = pic_idcard_1;
    }

    public String getPic_idcard_2() {
        return pic_idcard_2;
    }

    public void setPic_idcard_2(String pic_idcard_2) {
        this.pic_idcard_2 = pic_idcard_2;
    }

    //判断证件信息是否全部为空
    public Boolean isEmpty() {
        // All seven checks must pass: a new bean gives true, while a bean with only sex set gives
        // false; the result is a boxed Boolean.
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(sex) && TextUtils.isEmpty(id_card)
                && TextUtils.isEmpty(birthday) && TextUtils.isEmpty(nationality)
                && TextUtils.isEmpty(pic_idcard_1) && TextUtils.isEmpty(pic_idcard_2);
    }
}
