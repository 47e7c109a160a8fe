/*
 * Picks which ad to check or show from two integer codes set from outside. Network 1 routes to
 * Unity Ads, where type 0 is an interstitial and type 1 is a rewarded video. Any other combination
 * reports not ready and shows nothing. Both fields start at 0, so until setAdsNetwork(1) is
 * called, nothing is shown.
 */
package org.cocos2dx.javascript.Ads;

import android.util.Log;

import com.unity3d.ads.UnityAds;

public class MyGameAds {
    private static final String TAG = "MyGameAds";

    /**
     * The readiness check and the show call share these IDs, so both refer to the same placement.
     */
    public static final String PLACEMENT_ID_INTERSTITIAL = "Interstitial";
    public static final String PLACEMENT_ID_REWARDED_VIDEO = "RewardedVideo";

    private static int adsType;
    private static int adsNetwork;

    public static void setAdsType(int type) {
        Log.d(TAG, "setAdsType: " + type);
        adsType = type;
    }

    public static void setAdsNetwork(int net) {
        Log.d(TAG, "setAdsNetwork: " + net);
        adsNetwork = net;
    }

    /**
     * Whether the ad that showGameAds would show is ready.
     */
    public static boolean isGameAdsReady() {
        // For example, network 1 with type 1 checks "RewardedVideo", and network 1 with type 2
        // returns false.
        if (adsNetwork == 1) {
            switch (adsType) {
                case 0:
                    return UnityAds.isReady(PLACEMENT_ID_INTERSTITIAL);
                case 1:
                    return UnityAds.isReady(PLACEMENT_ID_REWARDED_VIDEO);
            }
        }
        return false;
    }

    public static void showGameAds() {
        switch (adsNetwork) {
            case 0:
                switch (adsType) {
                }
                break;
            case 1:
                switch (adsType) {
                    case 0:
                        MyUnityAds.showInterstitial(PLACEMENT_ID_INTERSTITIAL);
                        break;
                    case 1:
                        MyUnityAds.showRewardedVideo(PLACEMENT_ID_REWARDED_VIDEO);
                        break;
                }
                break;
        }
    }
}
