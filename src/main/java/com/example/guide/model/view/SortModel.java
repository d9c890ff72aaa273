/*
 * Serializable row of the contact list; sortLetters is the key that PinyinComparator sorts by.
 */
package com.example.guide.model.view;

import java.io.Serializable;

/**
 * 联系人(游客)列表的一行: 姓名, 电话, 性别, 拼音首字母
 */
public class SortModel implements Serializable {
    private String name;
    private String phone;
    private String sex;
    /**
     * Compared with String.compareTo unless one side is "#", so a null here throws when sorted
     * against a value other than "#".
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
