/*
 * Keeps every live activity that registers itself in one shared stack so they can all be finished
 * together, and the process ended after that.
 */
package com.sollevik.dxtt.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

public class AppManager {

    private static AppManager instance;
    /**
     * BaseActivity adds each screen in onCreate and removes it in onDestroy.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy, so removals from the stack during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Cleared at once, without waiting for each onDestroy to remove its own activity.
        activityStack.clear();
    }

    /**
     * Finishes every activity, then ends the process.
     */
    public void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
