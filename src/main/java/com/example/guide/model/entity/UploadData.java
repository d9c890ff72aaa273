package com.example.guide.model.entity;

/**
 * An uploaded file; img_recognize tells why a picture was not recognized.
 */
public class UploadData {
    private String type;
    private String url;
    private ImgRecognizeBean img_recognize;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public ImgRecognizeBean getImg_recognize() {
        return img_recognize;
    }

    /**
     * reason : why the picture was not recognized
     */
    public static class ImgRecognizeBean {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
