/*
 * Serializable profile of a tour guide as read from JSON with Gson: identity and card data,
 * affiliation, avatar, QR value, star rating, and totals of tourists and itineraries. All fields
 * are plain values with getters and setters. The only mapping logic is the two SerializedName
 * annotations that rename the card validity dates.
 */
package com.example.guide.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuideDetail implements Serializable{
    /**
     * The count fields are ints, so a missing key leaves them at 0 rather than null.
     */
    private int tourist_total;
    private int itinerary_total;
    /**
     * Gson fills end_time from the JSON key expired_date and start_time from issued_date, and
     * writes them back under those keys. A JSON key literally named end_time or start_time is not
     * read into these fields.
     */
    @SerializedName("expired_date")
    private String end_time;
    @SerializedName("issued_date")
    private String start_time;
    private String level;
    private String qr;
    private String user_id;
    private String comp_name;
    private String languages;
    private String sex;
    private String guide_card;
    private String gov_name;
    private String id_card;
    private String name;
    private String pic_avatar;
    /**
     * stars is an int as well, and this class sets no range for it.
     */
    private int stars;

    public int getTourist_total() {
        return tourist_total;
    }

    public void setTourist_total(int tourist_total) {
        this.tourist_total = tourist_total;
    }

    public int getItinerary_total() {
        return itinerary_total;
    }

    public void setItinerary_total(int itinerary_total) {
        this.itinerary_total = itinerary_total;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getPic_avatar() {
        return pic_avatar;
    }

    public void setPic_avatar(String pic_avatar) {
        this.pic_avatar = pic_avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getGuide_card() {
        return guide_card;
    }

    public void setGuide_card(String guide_card) {
        this.guide_card = guide_card;
    }

    public String getGov_name() {
        return gov_name;
    }

    public void setGov_name(String gov_name) {
        this.gov_name = gov_name;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * getStart_time returns the issued date and getEnd_time the expiry date, both as the raw
     * strings from the response with no parsing.
     */
    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }
}
