/*
 * Write-only holder of an itinerary id, a schedule id and one Event; with no getters, its fields
 * are read only by whatever serializes it.
 */
package com.example.guide.model.entity;

/**
 * Body of the add/update trip calls.
 */
public class EventUpdateBean {
    private String itinerary_id;
    private String schedule_id;
    private Event event;

    public void setItinerary_id(String itinerary_id) {
        this.itinerary_id = itinerary_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
