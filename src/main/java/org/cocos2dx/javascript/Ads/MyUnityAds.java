/*
 * Wraps Unity Ads as one shared instance. initSDK stores the activity and initializes the SDK with
 * the game ID. Both static show methods go through showAds, which shows the given placement in
 * that stored activity, so initSDK must run before any show.
 */
package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.UnityAds;

public class MyUnityAds {

    public static MyUnityAds instance = new MyUnityAds();

    /** {@link #TAG}为调试Tag，便于在Logcat中输出调试信息 */
    private static final String TAG = "MyUnityAds";

    private Activity activity;

    /** {@link #unityGameID} 为Unity Ads的Game ID */
    private final String unityGameID = "YOUR_UNITY_GAME_ID";

    /**
     * Passed to initialize as false, so Unity Ads serves live ads, not test ads.
     */
    private boolean TEST_MODE = false;

    public static MyUnityAds getInstance() {
        return instance;
    }

    /**
     * Stores the activity that ads show in and starts Unity Ads.
     */
    public void initSDK(Activity activity) {
        Log.d(TAG, "initSDK");
        this.activity = activity;
        UnityAds.initialize(activity, unityGameID, TEST_MODE);
    }

    public static void loadRewardedVideo() {
    }

    public static void showRewardedVideo(String placement) {
        getInstance().showAds(placement);
    }

    public static void loadInterstitial() {
    }

    public static void showInterstitial(String placement) {
        getInstance().showAds(placement);
    }

    /**
     * Interstitials and rewarded videos share this path; only the placement ID decides which kind
     * is shown.
     */
    public void showAds(String placement) {
        UnityAds.show(activity, placement);
    }
}
