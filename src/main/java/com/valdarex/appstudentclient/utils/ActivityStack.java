/*
 * Tracks open activities in a single list in the order they were added; the last element counts as
 * the top. Every method that reads or changes the list is synchronized on the instance.
 * getInstance always builds an AppManager, so ActivityStack and AppManager share one stack.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面栈：页面创建时加入、销毁时移出；可取栈顶页面，或关闭全部页面退出应用
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Protected so that AppManager can extend the class, while other callers must use getInstance.
     */
    protected ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            // An AppManager is created here, so AppManager.getAppManager's downcast of this
            // instance succeeds.
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are not checked. Adding the same activity twice keeps two entries, and one
        // removeActivity call drops only the first.
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 最后打开、仍在栈中的页面，没有时返回 null */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 关闭除指定页面类以外的全部页面 */
    public synchronized void finishAllExceptActivity(Class<?> keep) {
        // Iterates over a copy so that removing from the list inside the loop does not throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so subclasses of keep are finished too.
            if (activity.getClass() != keep) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * 退出应用：关闭全部页面；killProcess 为 true 时再结束进程
     */
    public synchronized void exit(Context context, boolean killProcess) {
        for (Activity activity : new ArrayList<>(activities)) {
            // finish only asks each activity to close. The list is cleared afterwards, so later
            // removeActivity calls find nothing to remove.
            activity.finish();
        }
        activities.clear();
        if (killProcess) {
            // Ends the process at once, so activities that were just told to finish may not run
            // onDestroy.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void exitApp(Context context, boolean killProcess) {
        exit(context, killProcess);
    }
}
