/*
 * Callback contract whose implementer receives a Route through onRoute.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.Route;

public interface TripInter extends BaceShowInter {

    void onRoute(Route result);
}
