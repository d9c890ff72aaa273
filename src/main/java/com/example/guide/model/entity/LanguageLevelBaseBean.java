package com.example.guide.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the language level call: each language with its levels.
 */
public class LanguageLevelBaseBean extends BaseBean {
    private List<ResDataBean> res_data;

    public List<ResDataBean> getRes_data() {
        return res_data;
    }

    /**
     * One language and its levels.
     */
    public static class ResDataBean {
        private String name;
        private ArrayList<ChildListsBean> child_lists;

        public String getName() {
            return name;
        }

        public ArrayList<ChildListsBean> getChild_lists() {
            return child_lists;
        }

        /**
         * One level.
         */
        public static class ChildListsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
