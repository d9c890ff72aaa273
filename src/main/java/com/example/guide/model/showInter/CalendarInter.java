package com.example.guide.model.showInter;

import com.example.guide.model.entity.CalendarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies of the calendar calls: the marked days, and the days just marked (type 1) or
 * unmarked.
 */
public interface CalendarInter extends BaceShowInter {

    void onCalendar(ArrayList<CalendarData> result);
    void onMark(List<CalendarData> result, int type);
}
