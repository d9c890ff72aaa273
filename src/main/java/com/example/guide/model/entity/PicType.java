package com.example.guide.model.entity;

/**
 * A picture to upload: num is the qualification index (-1 for none), url the local path
 * and url_net the address of one already uploaded.
 */
public class PicType {
    private int num;
    private int type;
    private String url;
    private String name;
    private String url_net;

    public PicType(int num, int type, String url, String name, String url_net) {
        this.num = num;
        this.type = type;
        this.url = url;
        this.name = name;
        this.url_net = url_net;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getUrl_net() {
        return url_net;
    }
}
