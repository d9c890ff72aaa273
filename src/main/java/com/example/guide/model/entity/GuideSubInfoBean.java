/*
 * Serializable form data for a guide's submitted profile: company and two government levels,
 * education, nationality, employment type, identity and card numbers, three pic fields, pinyin
 * names, a confirmation flag, languages and level, and labor contract details. Most setters store
 * values unchanged. The exceptions are the pinyin setters, which upper-case their input, and the
 * ID-card expiry, which two accessor pairs share. Two int fields start at -1 instead of 0, and the
 * language list is created on first read, so its getter never hands back null.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuideSubInfoBean implements Serializable {

    private String comp_id;
    /**
     * Each government level is stored as a code and a display name in separate fields; setting one
     * leaves the other as it was, and no code here ties the pair together.
     */
    private String gov_lvl_1;
    private String gov_lvl_1_name;

    private String gov_lvl_2;
    private String gov_lvl_2_name;

    /**
     * edu_bg is an int code that reads 0 until set, and eduName is a separate String; neither
     * setter touches the other.
     */
    private int edu_bg;
    private String college;
    private String major;
    private String nationality;
    /**
     * Starts at -1 rather than Java's default of 0, so a fresh bean's getFulltime returns -1 and 0
     * stays available as a real value.
     */
    private int fulltime = -1;
    private String speciality;
    private String name;
    private String guide_card;
    private String qualification;
    private String id_card;
    private String sex;
    private String pic_idcard_1;
    private String pic_idcard_2;
    private String pic_avatar;

    /**
     * Both pinyin fields hold upper-case text only when filled through their setters, which
     * convert the input.
     */
    private String pinyin_family_name; // 姓
    private String pinyin_given_name;// 名

    /**
     * A String here, while GuideStadusBean keeps task_id as an int, so moving the value between
     * the two needs a conversion.
     */
    private String task_id;

    /**
     * Same -1 starting value as fulltime; getComp_type on a new bean returns -1.
     */
    private int comp_type = -1;

    private String comp_name;

    private String eduName;

    private String birthday;


    /**
     * False until setIs_confirm runs; read back through is_confirm().
     */
    private boolean is_confirm;
    private String languages;
    private String level_card_id;
    private String level;

    /**
     * Null until getLang_level_list first runs, or again after setLang_level_list(null).
     */
    private List<LangLevelListBean> lang_level_list;


    private String comp_contract;
    /**
     * Backs both getGui_idcard_expired_at/setGui_idcard_expired_at and
     * getIdcard_expired_at/setIdcard_expired_at, so a write through either pair is seen by both.
     */
    private String gui_idcard_expired_at;
    private LaborContractBean labor_contract;


    public String getGui_idcard_expired_at() {
        return gui_idcard_expired_at;
    }

    public void setGui_idcard_expired_at(String gui_idcard_expired_at) {
        this.gui_idcard_expired_at = gui_idcard_expired_at;
    }

    public LaborContractBean getLabor_contract() {
        return labor_contract;
    }

    public void setLabor_contract(LaborContractBean labor_contract) {
        this.labor_contract = labor_contract;
    }

    public String getComp_contract() {
        return comp_contract;
    }

    public void setComp_contract(String comp_contract) {
        this.comp_contract = comp_contract;
    }

    /**
     * Reads the same gui_idcard_expired_at field as getGui_idcard_expired_at; no separate
     * idcard_expired_at field exists.
     */
    public String getIdcard_expired_at() {
        return gui_idcard_expired_at;
    }

    /**
     * Writes gui_idcard_expired_at, replacing any value set through setGui_idcard_expired_at;
     * whichever setter runs last wins.
     */
    public void setIdcard_expired_at(String idcard_expired_at) {
        this.gui_idcard_expired_at = idcard_expired_at;
    }

    public String getPinyin_family_name() {
        return pinyin_family_name;
    }

    /**
     * Upper-cases with the default locale's rules, so "wang" is stored as "WANG"; a null argument
     * throws NullPointerException because toUpperCase is called on it.
     */
    public void setPinyin_family_name(String pinyin_family_name) {
        this.pinyin_family_name = pinyin_family_name.toUpperCase();
    }

    public String getPinyin_given_name() {
        return pinyin_given_name;
    }

    /**
     * Same conversion as the family-name setter: "xiao ming" becomes "XIAO MING", and null throws
     * NullPointerException.
     */
    public void setPinyin_given_name(String pinyin_given_name) {
        this.pinyin_given_name = pinyin_given_name.toUpperCase();
    }

    /**
     * Never returns null: a null field is replaced by a new empty ArrayList that stays stored, so
     * elements added to the returned list remain part of this bean.
     */
    public List<LangLevelListBean> getLang_level_list() {
        if(lang_level_list == null){
            lang_level_list = new ArrayList<>();
        }
        return lang_level_list;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up here;
     * null is allowed and is replaced on the next get.
     */
    public void setLang_level_list(List<LangLevelListBean> lang_level_list) {
        this.lang_level_list = lang_level_list;
    }


    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getLevel_card_id() {
        return level_card_id;
    }

    public void setLevel_card_id(String level_card_id) {
        this.level_card_id = level_card_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Boolean getter named after the field itself, paired with setIs_confirm.
     */
    public boolean is_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(boolean is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEduName() {
        return eduName;
    }

    public void setEduName(String eduName) {
        this.eduName = eduName;
    }

    public int getComp_type() {
        return comp_type;
    }

    public void setComp_type(int comp_type) {
        this.comp_type = comp_type;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getGov_lvl_1() {
        return gov_lvl_1;
    }

    public void setGov_lvl_1(String gov_lvl_1) {
        this.gov_lvl_1 = gov_lvl_1;
    }

    public String getGov_lvl_2() {
        return gov_lvl_2;
    }

    public void setGov_lvl_2(String gov_lvl_2) {
        this.gov_lvl_2 = gov_lvl_2;
    }

    public int getEdu_bg() {
        return edu_bg;
    }

    public void setEdu_bg(int edu_bg) {
        this.edu_bg = edu_bg;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getFulltime() {
        return fulltime;
    }

    public void setFulltime(int fulltime) {
        this.fulltime = fulltime;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuide_card() {
        return guide_card;
    }

    public void setGuide_card(String guide_card) {
        this.guide_card = guide_card;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPic_idcard_1() {
        return pic_idcard_1;
    }

    public void setPic_idcard_1(String pic_idcard_1) {
        this.pic_idcard_1 = pic_idcard_1;
    }

    public String getPic_idcard_2() {
        return pic_idcard_2;
    }

    public void setPic_idcard_2(String pic_idcard_2) {
        this.pic_idcard_2 = pic_idcard_2;
    }

    public String getPic_avatar() {
        return pic_avatar;
    }

    public void setPic_avatar(String pic_avatar) {
        this.pic_avatar = pic_avatar;
    }

    public String getGov_lvl_2_name() {
        return gov_lvl_2_name;
    }

    public void setGov_lvl_2_name(String gov_lvl_2_name) {
        this.gov_lvl_2_name = gov_lvl_2_name;
    }

    public String getGov_lvl_1_name() {
        return gov_lvl_1_name;
    }

    public void setGov_lvl_1_name(String gov_lvl_1_name) {
        this.gov_lvl_1_name = gov_lvl_1_name;
    }

    @Override
    public String toString() {
        // Reads fields directly, so lang_level_list prints as null if its getter never ran;
        // comp_contract, gui_idcard_expired_at and labor_contract are not printed.
        return "GuideSubInfoBean{" +
                "comp_id='" + comp_id + '\'' +
                ", gov_lvl_1='" + gov_lvl_1 + '\'' +
                ", gov_lvl_2_name='" + gov_lvl_2_name + '\'' +
                ", gov_lvl_1_name='" + gov_lvl_1_name + '\'' +
                ", gov_lvl_2='" + gov_lvl_2 + '\'' +
                ", edu_bg=" + edu_bg +
                ", college='" + college + '\'' +
                ", major='" + major + '\'' +
                ", nationality='" + nationality + '\'' +
                ", fulltime=" + fulltime +
                ", speciality='" + speciality + '\'' +
                ", name='" + name + '\'' +
                ", guide_card='" + guide_card + '\'' +
                ", qualification='" + qualification + '\'' +
                ", id_card='" + id_card + '\'' +
                ", sex='" + sex + '\'' +
                ", pic_idcard_1='" + pic_idcard_1 + '\'' +
                ", pic_idcard_2='" + pic_idcard_2 + '\'' +
                ", pic_avatar='" + pic_avatar + '\'' +
                ", task_id='" + task_id + '\'' +
                ", comp_type=" + comp_type +
                ", comp_name='" + comp_name + '\'' +
                ", eduName='" + eduName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", is_confirm=" + is_confirm +
                ", languages='" + languages + '\'' +
                ", level_card_id='" + level_card_id + '\'' +
                ", level='" + level + '\'' +
                ", lang_level_list=" + lang_level_list +
                '}';
    }
}
