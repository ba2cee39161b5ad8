package com.brirador.delegate.globle;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities (ApplicationHelper keeps it from the activity lifecycle).
 */
public class AppManager {

    private static volatile AppManager mInstance;
    private final Stack<Activity> mActivities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (mInstance == null) {
            synchronized (AppManager.class) {
                if (mInstance == null) {
                    mInstance = new AppManager();
                }
            }
        }
        return mInstance;
    }

    public void attachActivity(Activity activity) {
        mActivities.remove(activity);
        mActivities.push(activity);
    }

    /**
     * Forgets the activity and finishes it unless it is being recreated.
     */
    public void detachActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activity on top.
     */
    public void detachLastActivity() {
        detachActivity(getLastActivity());
    }

    public Activity getLastActivity() {
        return mActivities.isEmpty() ? null : mActivities.peek();
    }

    public int getSize() {
        return mActivities.size();
    }
}
