/*
 * Keeps a process-wide list of live activities so that all of them can be finished at once.
 * BaseActivity adds each activity in onCreate and removes it in onDestroy.
 */
package com.norrinor.bike.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的界面
 */
public class ActivityCollector {

    /**
     * Static and unsynchronised, so it is meant to be used from the main thread only.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // The loop runs over a copy, so removals from the list during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing right away means the list is empty even before the finished activities reach
        // onDestroy.
        activities.clear();
    }
}
