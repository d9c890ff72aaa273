/*
 * Holds two int values, location and notice, through plain getters and setters; both read 0 until
 * set.
 */
package com.example.guide.model.entity;

public class NotificationBean {
    private int location;
    private int notice;

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
