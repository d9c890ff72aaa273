/*
 * Holds one user's profile as a mutable set of fields with getters and setters. It extends
 * BaseBean and implements Serializable, so a filled instance can pass through Java serialization.
 * Values are stored exactly as given: strings, ints, booleans, nested objects and lists, with no
 * checks, parsing or copying. A caller therefore reads back whatever was set last, and null for
 * any reference never set, except the language-level list, which is created on first read. Two
 * nested beans, for education certificates and for contract info, each wrap a list of attachments.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Primitive fields default to 0 or false until set, so a reader cannot tell an unset id, count or
 * flag from a real zero or false. Reference fields default to null.
 */
public class MeInfo extends BaseBean implements Serializable {
    private String nationality;
    private int comp_probation;
    /**
     * The flags here and below are booleans, while hm_card further down is an int, so code reading
     * them must treat the two kinds differently.
     */
    private boolean is_liberal;
    private boolean leader_card;
    private boolean tw_card;
    private String sex;
    private String level;
    private String level_card_id;
    private String qualification;
    private int register_org_id;
    private int register_comp_id;
    private String comp_contract;
    /**
     * The ids are 32-bit ints, so any value passed to a setter is stored unchanged within the int
     * range, and 0 means either unset or a real zero.
     */
    private int user_id;
    private String user_name;
    private String languages;
    private String phone_num;
    private String major;
    private String pinyin_family_name;
    private String pinyin_given_name;
    private String id_card;
    /**
     * Dates such as birthday, issued_date and expired_date are plain Strings. No format is checked
     * or parsed in this class, so comparing or validating them is up to callers.
     */
    private String birthday;
    private String guide_card;
    private String edu_bg;
    private String college;
    private int fulltime;
    private String gov_id;
    private String pic_idcard_1;
    private String pic_idcard_2;
    private String pic_avatar;
    private PobBean pob;
    /**
     * Stored as an int and returned unchanged; no unit or time-zone conversion happens here.
     */
    private int create_time;
    private String area_name;
    /**
     * An int, unlike leader_card and tw_card, so callers compare it numerically rather than as
     * true or false.
     */
    private int hm_card;
    private String issued_date;
    private String expired_date;
    private EduCertInfoBean edu_cert_info;
    private String authority;
    private ContractInfoBean contract_info;
    private String gov_name;
    private String comp_name;
    private int comp_type;
    /**
     * Null until setLang_level_list is called or until getLang_level_list creates an empty list on
     * its first read.
     */
    private List<LangLevelListBean> lang_level_list;

    /**
     * Both getGov_Id/setGov_Id and getGov_id/setGov_id read and write the same gov_id field, so a
     * value set through either pair is visible through both.
     */
    public String getGov_Id() {
        return gov_id;
    }

    public void setGov_Id(String gov_id) {
        this.gov_id = gov_id;
    }

    public int getComp_type() {

        return comp_type;
    }

    public void setComp_type(int comp_type) {
        this.comp_type = comp_type;
    }

    /**
     * An ordinary field even though it is declared among the accessors. Unlike lang_level_list,
     * getSpeciality returns null until setSpeciality is called.
     */
    private List<String> speciality;

    public String getGov_id() {
        return gov_id;
    }

    public void setGov_id(String gov_id) {
        this.gov_id = gov_id;
    }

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

    public PobBean getPob() {
        return pob;
    }

    public void setPob(PobBean pob) {
        this.pob = pob;
    }

    /**
     * Never returns null. On a read of an unset list it stores a new empty ArrayList first, so
     * items added to the returned list stay in this object. After setLang_level_list(null), the
     * next read creates another empty list.
     */
    public List<LangLevelListBean> getLang_level_list() {
        if (lang_level_list == null)
            lang_level_list = new ArrayList<>();
        return lang_level_list;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setLang_level_list(List<LangLevelListBean> lang_level_list) {
        this.lang_level_list = lang_level_list;
    }


    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public int getRegister_comp_id() {
        return register_comp_id;
    }

    public void setRegister_comp_id(int register_comp_id) {
        this.register_comp_id = register_comp_id;
    }

    public int getRegister_org_id() {
        return register_org_id;
    }

    public void setRegister_org_id(int register_org_id) {
        this.register_org_id = register_org_id;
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

    public String getEdu_bg() {
        return edu_bg;
    }

    public void setEdu_bg(String edu_bg) {
        this.edu_bg = edu_bg;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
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

    /**
     * Returns the stored list or null, and changes made through the returned list affect this
     * object.
     */
    public List<String> getSpeciality() {
        return speciality;
    }

    public void setSpeciality(List<String> speciality) {
        this.speciality = speciality;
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

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public boolean isLeader_card() {
        return leader_card;
    }

    public void setLeader_card(boolean leader_card) {
        this.leader_card = leader_card;
    }

    public boolean isTw_card() {
        return tw_card;
    }

    public void setTw_card(boolean tw_card) {
        this.tw_card = tw_card;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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


    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getComp_probation() {
        return comp_probation;
    }

    public void setComp_probation(int comp_probation) {
        this.comp_probation = comp_probation;
    }

    public String getComp_contract() {
        return comp_contract;
    }

    public void setComp_contract(String comp_contract) {
        this.comp_contract = comp_contract;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The read accessor for this flag is named is_liberal() rather than using a get or is prefix
     * like the others. setIs_liberal writes the same field.
     */
    public boolean is_liberal() {
        return is_liberal;
    }

    public void setIs_liberal(boolean is_liberal) {
        this.is_liberal = is_liberal;
    }

    public String getGov_name() {
        return gov_name;
    }

    public void setGov_name(String gov_name) {
        this.gov_name = gov_name;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getIssued_date() {
        return issued_date;
    }

    public void setIssued_date(String issued_date) {
        this.issued_date = issued_date;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public int getHm_card() {
        return hm_card;
    }

    public void setHm_card(int hm_card) {
        this.hm_card = hm_card;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    /**
     * Returns null when no contract info was set, so callers must check before calling
     * getAttachments on it.
     */
    public ContractInfoBean getContract_info() {
        return contract_info;
    }

    public void setContract_info(ContractInfoBean contract_info) {
        this.contract_info = contract_info;
    }

    /**
     * Returns null until setEdu_cert_info is called, in the same way as getContract_info.
     */
    public EduCertInfoBean getEdu_cert_info() {
        return edu_cert_info;
    }

    public void setEdu_cert_info(EduCertInfoBean edu_cert_info) {
        this.edu_cert_info = edu_cert_info;
    }

    /**
     * Wraps only a list of attachments. ContractInfoBean has the same shape but is a separate
     * type, so an instance of one cannot be assigned where the other is expected.
     */
    public static class EduCertInfoBean implements Serializable {

        /**
         * Null until set; the list is stored and returned by reference.
         */
        private List<AttachmentsBean> attachments;

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

    }

    /**
     * Holds the attachments for contract_info in the same way EduCertInfoBean does for
     * edu_cert_info.
     */
    public static class ContractInfoBean implements Serializable {

        private List<AttachmentsBean> attachments;

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

    }
}
