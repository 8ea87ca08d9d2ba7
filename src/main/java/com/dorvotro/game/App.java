/*
 * Keeps the running Application reachable as a static singleton and, through lifecycle callbacks
 * registered in onCreate, tracks every live activity plus the one most recently created or
 * resumed. ExitApp uses that list to finish each activity and then end the process. getInstance
 * and getApplication return the same object, and both give null until onCreate has run.
 */
package com.dorvotro.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：记录当前Activity，退出时关闭所有Activity并结束进程
 */
public class App extends Application {
    private static App instance;
    /** 已创建且未销毁的Activity */
    private final List<Activity> mActivities = new ArrayList<>();
    /** 最近创建或恢复的Activity */
    private Activity mCurrentActivity;

    public static App getInstance() {
        return instance;
    }

    public static App getApplication() {
        return instance;
    }

    /**
     * May be null after the current activity is destroyed, until another activity is created or
     * resumed.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before anything calls App.getApplication(), because SpUtils reads its
        // preferences through it.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds only activities that
                // are not yet destroyed.
                mActivities.add(activity);
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Returning to an earlier activity makes it current again.
                mCurrentActivity = activity;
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
                // The field is cleared only when the destroyed activity is the current one, so
                // destroying a background activity leaves the foreground one in place.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
    }

    /** 退出游戏 */
    public void ExitApp() {
        // Loops over a copy, so removals made by onActivityDestroyed during the loop cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // finish() only requests the close, so killing the process right away can cut off
        // lifecycle steps that would have run later.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
