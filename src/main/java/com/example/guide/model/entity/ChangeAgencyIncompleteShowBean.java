package com.example.guide.model.entity;

/**
 * Reply of the incomplete agency change call: the change apply still open, if any.
 */
public class ChangeAgencyIncompleteShowBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * apply_id is empty when no apply is open.
     */
    public static class DataBean {
        private String apply_id;
        private String state;
        private String state_text;
        private String update_info_text;

        public String getApply_id() {
            return apply_id;
        }

        public String getState() {
            return state;
        }

        public String getState_text() {
            return state_text;
        }

        public String getUpdate_info_text() {
            return update_info_text;
        }
    }
}
