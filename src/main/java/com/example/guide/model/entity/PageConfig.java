package com.example.guide.model.entity;

/**
 * Reply of the page config call.
 */
public class PageConfig extends BaseBean {
    private ResDataBean res_data;

    public ResDataBean getRes_data() {
        return res_data;
    }

    /**
     * The WeChat account of the guide_wechat page: its id and QR code picture.
     */
    public static class ResDataBean {
        private String wechat_id;
        private String qrcode;

        public String getWechat_id() {
            return wechat_id;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
