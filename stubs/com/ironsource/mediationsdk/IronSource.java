// Stand-in for the IronSource SDK (an ad service: no network, no real ads). It calls the listeners
// as a network would: a unit is available after its init; showing a rewarded video gives opened,
// started, ended, rewarded and closed; showing an interstitial gives opened, show succeeded and
// closed; loading an interstitial before its init fails with error 508. Calls are logged.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final String TAG = "IronSource";

    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoInitialized, interstitialInitialized, interstitialReady;

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "setUserId " + userId);
    }

    /** There is no advertising ID service here. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.d(TAG, "shouldTrackNetworkState " + track);
    }

    public static void init(Activity activity, String appKey, AD_UNIT adUnit) {
        Log.d(TAG, "init " + adUnit);
        if (adUnit == AD_UNIT.REWARDED_VIDEO) {
            rewardedVideoInitialized = true;
            if (rewardedVideoListener != null) rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
        } else {
            interstitialInitialized = true;
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoInitialized;
    }

    /**
     * Every callback from opened to closed fires on the caller's thread before this returns,
     * unlike the real SDK, which reports them later as the user watches and closes the ad.
     */
    public static void showRewardedVideo(String placementName) {
        if (!rewardedVideoInitialized || rewardedVideoListener == null) return;
        Log.d(TAG, "showRewardedVideo " + placementName);
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    /**
     * Once the unit is initialized, each load here is ready at once and never fails for lack of
     * fill, unlike the real SDK.
     */
    public static void loadInterstitial() {
        Log.d(TAG, "loadInterstitial");
        if (interstitialListener == null) return;
        if (!interstitialInitialized) {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "interstitial is not initialized"));
        } else if (!interstitialReady) {
            interstitialReady = true;
            interstitialListener.onInterstitialAdReady();
        }
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        if (!interstitialReady || interstitialListener == null) return;
        Log.d(TAG, "showInterstitial " + placementName);
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }
}
