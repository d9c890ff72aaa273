package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * Reply of the calendar call: the marked days.
 */
public class CalendarResult extends BaseBean {
    private ArrayList<CalendarData> res_data;

    public ArrayList<CalendarData> getRes_data() {
        return res_data;
    }
}
