/*
 * A certificate that is set once by the constructor and then only read: type, number, area and
 * expiry. valid_to is a plain string, kept in whatever format the caller passes.
 */
package com.example.guide.model.entity;

/**
 * A certificate of the guide: its type, number, issuing area and expiry.
 */
public class UpdateCardInfoBean {
    private int type;
    private String no;
    private String area;
    private String valid_to;

    public UpdateCardInfoBean(int type, String no, String area, String valid_to) {
        this.type = type;
        this.no = no;
        this.area = area;
        this.valid_to = valid_to;
    }

    public int getType() {
        return type;
    }

    public String getNo() {
        return no;
    }

    public String getArea() {
        return area;
    }

    public String getValid_to() {
        return valid_to;
    }
}
