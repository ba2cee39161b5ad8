package com.brirador.rcwz.global;

import android.app.Activity;

import java.util.Stack;

/**
 * The module's open screens, newest last, so a screen can close itself or the newest one.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> mActivities = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void attachActivity(Activity activity) {
        mActivities.add(activity);
    }

    /** Forgets the screen without closing it (it is being destroyed). */
    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void detachActivity(Activity activity) {
        mActivities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void detachLastActivity() {
        if (!mActivities.isEmpty()) {
            detachActivity(mActivities.lastElement());
        }
    }
}
