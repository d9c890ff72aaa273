package com.example.guide.model.showInter;

import com.example.guide.model.entity.RouteResult;

/**
 * Reply of the latest route call.
 */
public interface LatestRouteInter extends BaceShowInter {

    void getlatest(RouteResult result);
}
