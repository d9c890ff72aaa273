package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * Body of the sequence call: the new order of the events of a day.
 */
public class Sequence {
    private String itinerary_id;
    private String schedule_id;
    private ArrayList<String> event_id_list;

    public void setItinerary_id(String itinerary_id) {
        this.itinerary_id = itinerary_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public void setEvent_id_list(ArrayList<String> event_id_list) {
        this.event_id_list = event_id_list;
    }
}
