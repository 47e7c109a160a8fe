/*
 * Offers one shared instance whose init asks Firebase Remote Config to fetch and activate values.
 */
package org.cocos2dx.javascript.Firebase;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MyFirebaseRemoteConfig {

    public static MyFirebaseRemoteConfig instance = new MyFirebaseRemoteConfig();

    private static final String LOG_TAG = "MyFirebaseRemoteConfig";
    public MyFirebaseRemoteConfig() {}

    public static MyFirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void init() {
        Log.d(LOG_TAG, "init");
        // The returned task is ignored, so init returns at once and fetched values take effect
        // only when the fetch completes later.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }
}
