/*
 * One calendar cell with an int day, a type and an itinerary id, each with a getter and setter.
 */
package com.example.guide.model.entity;

/**
 * One cell of the calendar.
 */
public class DayBean {
    private int day;
    private String type;
    private String itinerary_id;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItinerary_id() {
        return itinerary_id;
    }

    /**
     * Named setItinerary though it writes itinerary_id.
     */
    public void setItinerary(String itinerary_id) {
        this.itinerary_id = itinerary_id;
    }
}
