package com.example.guide.model.entity;

/**
 * Reply of the guide-card input calls; res_data holds the id of the saved input.
 */
public class InputBean extends BaseBean {
    private ResDataBean res_data;

    public ResDataBean getRes_data() {
        return res_data;
    }

    /**
     * id : the saved input
     */
    public static class ResDataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
