package com.echo.guardian.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so the whole app can be closed at once.
 */
public class ActivityUtil {

    private static final List<Activity> activities = new ArrayList<>();

    private String topActivityName;

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final ActivityUtil INSTANCE = new ActivityUtil();
    }

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity. Works on a copy, because each one's onDestroy removes
     * itself later.
     */
    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void setTopActivityName(String topActivityName) {
        this.topActivityName = topActivityName;
    }
}
