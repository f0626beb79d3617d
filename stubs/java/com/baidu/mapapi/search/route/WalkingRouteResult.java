// Stand-in for the Baidu map SDK's WalkingRouteResult: the answer of RoutePlanSearch.walkingSearch.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> mRouteLines = new ArrayList<>();

    public List<WalkingRouteLine> getRouteLines() {
        return mRouteLines;
    }
}
