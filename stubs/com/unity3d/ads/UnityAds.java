// Stand-in for Unity Ads (an ad service: no network, no real ads). Its placements are ready once
// it is initialized; show logs the placement it shows.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {

    private static final String TAG = "UnityAds";
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        Log.d(TAG, "initialize " + gameId + (testMode ? " (test mode)" : ""));
        initialized = true;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
        if (initialized) Log.d(TAG, "show " + placementId);
    }
}
