/*
 * Collects the whole guide card input in one object: identity fields and picture strings at the
 * top, two picker indexes, a list of guide pictures and a list of qualifications that each carry
 * their own pictures. Most fields have a getter and setter; id has only a getter, and both lists
 * are set as ArrayList but read back as List. Inside this class the simple name AttachmentsBean
 * means the nested type, not the package's entity of the same name. That nested type and
 * QualificationsBean.AttachmentsBeanX share a name and url shape yet are separate types, so one
 * list cannot hold the other's items. The class does not implement Serializable.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide card input: the guide, the authority and the qualifications with their pictures.
 * index_gov1 and index_gov2 keep the authority picked in the picker.
 */
public class InputGuideInfoBaseBean {
    /**
     * No setter exists, so id stays 0 unless filled by means other than these methods.
     */
    private int id;
    /**
     * type is a bare int; this class gives no meaning to its values and keeps no range.
     */
    private int type;
    private String name;
    private String id_card;
    /**
     * gov_id and gov_name are written apart, so nothing here keeps the pair matching.
     */
    private String gov_id;
    private String gov_name;
    private String note;
    /**
     * The three picture fields at this level are plain strings, with no check of their content
     * here.
     */
    private String id_card_pic_front;
    private String id_card_pic_back;
    private String family_register_pic;
    /**
     * Both indexes start at 0, which reads the same as the first picker entry; an untouched bean
     * cannot be told from a pick of index 0.
     */
    private int index_gov1;
    private int index_gov2;
    /**
     * Both lists are null until set; the setters take an ArrayList, so a caller holding another
     * List type must copy it first.
     */
    private List<AttachmentsBean> attachments;
    private List<QualificationsBean> qualifications;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getGov_id() {
        return gov_id;
    }

    public void setGov_id(String gov_id) {
        this.gov_id = gov_id;
    }

    public String getGov_name() {
        return gov_name;
    }

    public void setGov_name(String gov_name) {
        this.gov_name = gov_name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getId_card_pic_front() {
        return id_card_pic_front;
    }

    public void setId_card_pic_front(String id_card_pic_front) {
        this.id_card_pic_front = id_card_pic_front;
    }

    public String getId_card_pic_back() {
        return id_card_pic_back;
    }

    public void setId_card_pic_back(String id_card_pic_back) {
        this.id_card_pic_back = id_card_pic_back;
    }

    public String getFamily_register_pic() {
        return family_register_pic;
    }

    public void setFamily_register_pic(String family_register_pic) {
        this.family_register_pic = family_register_pic;
    }

    public int getIndex_gov1() {
        return index_gov1;
    }

    public void setIndex_gov1(int index_gov1) {
        this.index_gov1 = index_gov1;
    }

    public int getIndex_gov2() {
        return index_gov2;
    }

    public void setIndex_gov2(int index_gov2) {
        this.index_gov2 = index_gov2;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public List<QualificationsBean> getQualifications() {
        return qualifications;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes by the caller show in the bean.
     */
    public void setAttachments(ArrayList<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public void setQualifications(ArrayList<QualificationsBean> qualifications) {
        this.qualifications = qualifications;
    }

    /**
     * A picture of the guide: name is id_card_1, id_card_2 or other.
     */
    public static class AttachmentsBean {
        /**
         * Set only by the constructor: with no setters, name and url cannot change once built.
         */
        private String name;
        private String url;

        public AttachmentsBean(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A qualification with its language level and pictures.
     */
    public static class QualificationsBean {
        /**
         * All qualification fields are strings; qualification and languages are kept apart from
         * the level_card_ fields, and nothing here copies one set into the other.
         */
        private String qualification;
        private String languages;
        private String level;
        private String level_card_id;
        private String level_card_qualification;
        private String level_card_languages;
        private String pic_qualifcation;
        private String pic_qualifcation_number;
        private String pic_level_card;
        /**
         * Defaults to false; read through is_show_level() and written through setIs_show_level.
         */
        private boolean is_show_level;
        /**
         * Null until set; holds AttachmentsBeanX items, which the outer attachments list cannot
         * take.
         */
        private List<AttachmentsBeanX> attachments;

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

        public String getLevel_card_qualification() {
            return level_card_qualification;
        }

        public void setLevel_card_qualification(String level_card_qualification) {
            this.level_card_qualification = level_card_qualification;
        }

        public String getLevel_card_languages() {
            return level_card_languages;
        }

        public void setLevel_card_languages(String level_card_languages) {
            this.level_card_languages = level_card_languages;
        }

        public String getPic_qualifcation() {
            return pic_qualifcation;
        }

        public void setPic_qualifcation(String pic_qualifcation) {
            this.pic_qualifcation = pic_qualifcation;
        }

        public String getPic_qualifcation_number() {
            return pic_qualifcation_number;
        }

        public void setPic_qualifcation_number(String pic_qualifcation_number) {
            this.pic_qualifcation_number = pic_qualifcation_number;
        }

        public String getPic_level_card() {
            return pic_level_card;
        }

        public void setPic_level_card(String pic_level_card) {
            this.pic_level_card = pic_level_card;
        }

        public List<AttachmentsBeanX> getAttachments() {
            return attachments;
        }

        public boolean is_show_level() {
            return is_show_level;
        }

        public void setIs_show_level(boolean is_show_level) {
            this.is_show_level = is_show_level;
        }

        /**
         * Takes an ArrayList and keeps it as passed.
         */
        public void setAttachments(ArrayList<AttachmentsBeanX> attachments) {
            this.attachments = attachments;
        }

        /**
         * A picture of the qualification.
         */
        public static class AttachmentsBeanX {
            /**
             * Like the outer AttachmentsBean, fixed at construction with getters only.
             */
            private String name;
            private String url;

            public AttachmentsBeanX(String name, String url) {
                this.name = name;
                this.url = url;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
