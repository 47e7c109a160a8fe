package org.cocos2dx.javascript.Firebase;

/**
 * The shared instance is created at class load, but the public constructor still allows more.
 */
public class MyFirebaseRemoteConfig {

    public static MyFirebaseRemoteConfig instance = new MyFirebaseRemoteConfig();

    private static final String LOG_TAG = "MyFirebaseRemoteConfig";
    public MyFirebaseRemoteConfig() {}

    public static MyFirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void init() {
    }
}
