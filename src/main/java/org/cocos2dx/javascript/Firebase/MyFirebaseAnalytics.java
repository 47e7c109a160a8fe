/*
 * Holds one shared FirebaseAnalytics client that init creates from the AppActivity instance. The
 * static logEvent sends each id and name pair as a select-content event. init must run before
 * logEvent, because the client field stays null until then.
 */
package org.cocos2dx.javascript.Firebase;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;

public class MyFirebaseAnalytics {

    public static MyFirebaseAnalytics instance = new MyFirebaseAnalytics();

    private static final String LOG_TAG = "MyFirebaseAnalytics";

    private FirebaseAnalytics mFirebaseAnalytics;

    public MyFirebaseAnalytics() {}

    public static MyFirebaseAnalytics getInstance() {
        return instance;
    }

    public void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity.getInstance());
    }

    public static void logEvent(String id, String name) {
        Log.d(LOG_TAG, "logEvent: " + id + ", " + name);
        // For example, logEvent("level_3", "Start") sends a bundle with item_id "level_3" and
        // item_name "Start".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        getInstance().mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
