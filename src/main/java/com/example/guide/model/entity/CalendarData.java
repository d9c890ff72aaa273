package com.example.guide.model.entity;

/**
 * A marked calendar day: data is the date, itinerary_id is set on trip days.
 */
public class CalendarData {
    private String data;
    private String event;
    private String itinerary_id;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getItinerary_id() {
        return itinerary_id;
    }
}
