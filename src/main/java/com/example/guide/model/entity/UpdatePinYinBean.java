/*
 * Carries the two pinyin name parts and a PobBean under the same field names MeInfo uses, as an
 * object that does not extend BaseBean.
 */
package com.example.guide.model.entity;

public class UpdatePinYinBean {
    private String pinyin_family_name;
    private String pinyin_given_name;

    public String getPinyin_family_name() {
        return pinyin_family_name;
    }

    public void setPinyin_family_name(String pinyin_family_name) {
        this.pinyin_family_name = pinyin_family_name;
    }

    public String getPinyin_given_name() {
        return pinyin_given_name;
    }

    public void setPinyin_given_name(String pinyin_given_name) {
        this.pinyin_given_name = pinyin_given_name;
    }

    /**
     * An ordinary field even though it is declared after the accessors; it is null until setPob is
     * called.
     */
    private PobBean pob;

    public PobBean getPob() {
        return pob;
    }

    public void setPob(PobBean pob) {
        this.pob = pob;
    }
}
