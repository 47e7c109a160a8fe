package org.cocos2dx.javascript.Firebase;

/**
 * The shared instance is created at class load, but the public constructor still allows more
 * instances.
 */
public class MyFirebaseAnalytics {

    public static MyFirebaseAnalytics instance = new MyFirebaseAnalytics();

    private static final String LOG_TAG = "MyFirebaseAnalytics";
    public MyFirebaseAnalytics() {}

    public static MyFirebaseAnalytics getInstance() {
        return instance;
    }

    public void init() {
    }

    public static void logEvent(String id, String name) {
    }
}
