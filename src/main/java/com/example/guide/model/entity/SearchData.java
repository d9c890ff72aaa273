package com.example.guide.model.entity;

/**
 * What a scan finds: the guide and the qr value of the card page.
 */
public class SearchData {
    private int user_id;
    private String qr;

    public int getUser_id() {
        return user_id;
    }

    public String getQr() {
        return qr;
    }
}
