// Stand-in for Firebase Remote Config (a config service: there is no server here). It logs the
// fetch and activation it is asked for.
package com.google.firebase.remoteconfig;

import android.util.Log;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void fetchAndActivate() {
        Log.d("FirebaseRemoteConfig", "fetchAndActivate");
    }
}
