/*
 * Models a result holding language levels. BaseBean is extended with one res_data object, whose
 * nested ResDataBean carries a list of LangLevelListBean entries with five strings each. Each
 * level has a toString, so printing the outer bean shows the whole tree. Values are stored as
 * given, and lists are shared rather than copied.
 */
package com.example.guide.model.entity;

import java.util.List;

public class ShowLanguageBean extends BaseBean {

    /**
     * Null until set. In that case toString prints res_data=null and getRes_data returns null, so
     * callers must check before reading the list.
     */
    private ResDataBean res_data;

    @Override
    public String toString() {
        return "ShowLanguageBean{" +
                "res_data=" + res_data +
                '}';
    }

    public ResDataBean getRes_data() {
        return res_data;
    }

    public void setRes_data(ResDataBean res_data) {
        this.res_data = res_data;
    }

    public static class ResDataBean {
        /**
         * This name resolves to the LangLevelListBean class nested below, not to the
         * LangLevelListBean type that MeInfo uses, so a list of one cannot be assigned to the
         * other.
         */
        private List<LangLevelListBean> lang_level_list;

        /**
         * Delegates to List.toString, which prints each entry through the nested toString below.
         */
        @Override
        public String toString() {
            return "ResDataBean{" +
                    "lang_level_list=" + lang_level_list +
                    '}';
        }

        public List<LangLevelListBean> getLang_level_list() {
            return lang_level_list;
        }

        public void setLang_level_list(List<LangLevelListBean> lang_level_list) {
            this.lang_level_list = lang_level_list;
        }

        public static class LangLevelListBean {

            private String languages;
            private String qualification;
            private String level;
            private String level_card_id;
            private String level_card_qualification;

            /**
             * Concatenates all five fields with quotes, so a null field and an empty one look
             * different: languages='null' versus languages=''.
             */
            @Override
            public String toString() {
                return "LangLevelListBean{" +
                        "languages='" + languages + '\'' +
                        ", qualification='" + qualification + '\'' +
                        ", level='" + level + '\'' +
                        ", level_card_id='" + level_card_id + '\'' +
                        ", level_card_qualification='" + level_card_qualification + '\'' +
                        '}';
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
        }
    }
}
