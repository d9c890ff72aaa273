package com.example.guide.model.entity;

import java.util.List;

/**
 * Reply of the banner call.
 */
public class BannerResult extends BaseBean {
    private List<Banner> res_data;

    public List<Banner> getRes_data() {
        return res_data;
    }

    /**
     * One banner: its image, the page it opens and the period it runs.
     */
    public static class Banner {
        private String name;
        private String banner_url;
        private String activity_url;
        private String start_time;
        private String end_time;

        public String getName() {
            return name;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
