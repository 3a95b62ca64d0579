// Stand-in for QMUI arch's QMUISwipeBackActivityManager (not served): keeps the stack of live activities
// through ActivityLifecycleCallbacks, so a screen can find the one beneath it.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMUISwipeBackActivityManager instance;
    private final List<Activity> stack = new ArrayList<>();

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
        if (instance == null) {
            instance = new QMUISwipeBackActivityManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static QMUISwipeBackActivityManager getInstance() {
        if (instance == null) throw new IllegalStateException("call QMUISwipeBackActivityManager.init(Application) first");
        return instance;
    }

    /** The activity started just before this one, or null. */
    public Activity getPenultimateActivity(Activity current) {
        int i = stack.indexOf(current);
        return i > 0 ? stack.get(i - 1) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
