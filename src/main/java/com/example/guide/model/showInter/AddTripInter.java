package com.example.guide.model.showInter;

import com.example.guide.model.entity.Category;
import com.example.guide.model.entity.Trip;

import java.util.ArrayList;

/**
 * Replies of the add/update trip and category calls.
 */
public interface AddTripInter extends BaceShowInter {

    void onAddTrip(Trip result);
    void onCatergory(ArrayList<Category> result);
}
