/*
 * Bridges the IronSource mediation SDK to the Cocos JavaScript layer for rewarded videos and
 * interstitials, as one shared instance. initSDK stores the activity and validates the
 * integration. It then starts a background lookup of the advertiser ID. When the lookup finishes,
 * the UI thread registers this object as both listeners, sets the user ID and initializes both ad
 * units. The static methods check readiness before showing an ad. The callbacks keep an
 * interstitial loading after every show, close or failure, and pass reward and close events to
 * JavaScript on the GL thread.
 */
package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class IronSourceAds implements InterstitialListener, RewardedVideoListener {

    /**
     * Created eagerly; the SDK callbacks land on this object because initIronSource registers
     * `this` as both listeners.
     */
    public static IronSourceAds instance = new IronSourceAds();

    /** {@link #TAG}为调试Tag，便于在Logcat中输出调试信息 */
    private final String TAG = "IronSourceAds";

    private Activity activity;

    private final String APP_KEY = "";

    private final String FALLBACK_USER_ID = "userId";

    /**
     * Holds the placement of the latest reward; it is set when a reward arrives and cleared when
     * the video closes, so it is non-null only between those two events.
     */
    private Placement mPlacement;

    public static IronSourceAds getInstance() {
        return instance;
    }

    private void initIronSource(String appKey, String userId) {

        IronSource.setRewardedVideoListener(this);

        // Client-side callbacks make the SDK report rewards to onRewardedVideoAdRewarded on the
        // device.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        IronSource.setInterstitialListener(this);

        IronSource.setUserId(userId);

        // Each ad unit is initialized on its own with the same key, using the activity stored by
        // initSDK.
        IronSource.init(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /** 在后台线程获取广告ID作为用户ID，然后初始化IronSource */
    private void startIronSourceInitTask() {
        // The advertiser ID lookup runs in doInBackground off the main thread, and onPostExecute
        // runs back on the UI thread, where the SDK is initialized.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(activity);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                // A null or empty advertiser ID falls back to the fixed ID, so setUserId always
                // gets a non-empty value.
                String userId = TextUtils.isEmpty(advertiserId) ? FALLBACK_USER_ID : advertiserId;
                initIronSource("YOUR_IRONSOURCE_APP_KEY", userId);
            }
        }.execute();
    }

    public void initSDK(Activity activity) {
        Log.d(TAG, "initSDK");
        // Must be stored before the task starts, because both the background lookup and the later
        // init read this field.
        this.activity = activity;

        IntegrationHelper.validateIntegration(activity);

        // Initialization finishes asynchronously, so ad calls made right after initSDK may find
        // nothing ready yet.
        startIronSourceInitTask();

        IronSource.shouldTrackNetworkState(activity, true);
    }

    public static boolean isRewardedVideoAvailable() {
        return IronSource.isRewardedVideoAvailable();
    }

    public static void loadRewardedVideo() {
    }

    /**
     * When no video is available this does nothing, and the caller gets no callback.
     */
    public static void showRewardedVideo(String placementName) {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(placementName);
        }
    }

    public static void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    /**
     * A false result also starts a load, so repeated polling keeps requesting one: the first call
     * returns false and loads, and a later call returns true once the load has finished.
     */
    public static boolean isInterstitialReady() {
        boolean result = IronSource.isInterstitialReady();
        if (result == false) {
            IronSource.loadInterstitial();
        }
        return result;
    }

    public static void showInterstitial(String placementName) {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(placementName);
        }
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(final Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
        mPlacement = placement;
        // evalString must run on the GL thread, where the JavaScript engine lives, so the reward
        // is posted there instead of running on the SDK callback thread.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("IronSourceAds.getInstance().onRewardedVideoRewarded()");
            }
        });

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");

        // Drops the stored placement so that a later close without a reward is not paired with an
        // earlier reward.
        if (null != mPlacement) {
            mPlacement = null;
        }

        // Closing is always reported, whether or not a reward came first; the JavaScript side can
        // tell the cases apart by whether onRewardedVideoRewarded arrived first.
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("IronSourceAds.getInstance().onRewardedVideoClosed()");
            }
        });
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
    }

    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);

        // 错误码508时重新初始化插屏广告
        if (508 == ironSourceError.getErrorCode()) {
            // Uses the activity stored by initSDK, so it needs initSDK to have run.
            IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
        }

        // A load is requested again 30 seconds after each failure, so that no network or no fill
        // does not become a tight loop of requests.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                IronSource.loadInterstitial();
            }
        }, 30 * 1000);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");

        // The next interstitial starts loading before JavaScript hears of the close, so it may be
        // ready sooner for the next show.
        IronSource.loadInterstitial();

        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("IronSourceAds.getInstance().onInterstitialAdClosed()");
            }
        });
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");

        // A shown interstitial is used up, so a new one is requested at once.
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed " + ironSourceError);

        // A failed show also requests a fresh load, so that a later isInterstitialReady can
        // succeed.
        IronSource.loadInterstitial();
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }
}
