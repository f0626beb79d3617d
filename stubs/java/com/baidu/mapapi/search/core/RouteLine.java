// Stand-in for the Baidu map SDK's RouteLine: a route from a start to an end node, with its length (m) and time (s).
package com.baidu.mapapi.search.core;

public class RouteLine {
    private final RouteNode mStarting;
    private final RouteNode mTerminal;
    private final int mDistance;
    private final int mDuration;

    public RouteLine(RouteNode starting, RouteNode terminal, int distance, int duration) {
        mStarting = starting;
        mTerminal = terminal;
        mDistance = distance;
        mDuration = duration;
    }

    public RouteNode getStarting() {
        return mStarting;
    }

    public RouteNode getTerminal() {
        return mTerminal;
    }

    public int getDistance() {
        return mDistance;
    }

    public int getDuration() {
        return mDuration;
    }
}
