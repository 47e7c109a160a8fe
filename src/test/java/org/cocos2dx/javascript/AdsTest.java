/*
 * Runs the ad paths end to end under Robolectric. One path is Start presses on the play screen
 * with MyGameAds set to ad network 1 or 0. The other is IronSource rewarded video and interstitial
 * calls, whose listener callbacks are expected to come back as script calls in the bridge log.
 * Each result is read from ShadowLog, and press and release clear the log first, so every check
 * sees only what its own touch caused. tearDown closes the game activity and the AdMob poll timer
 * after every test, so no emulation thread or timer leaks into the next one.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launch.BRIDGE;
import static org.cocos2dx.javascript.Launch.close;
import static org.cocos2dx.javascript.Launch.logged;
import static org.cocos2dx.javascript.Launch.openGame;
import static org.cocos2dx.javascript.Launch.press;
import static org.cocos2dx.javascript.Launch.release;
import static org.cocos2dx.javascript.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.classic.retro.games.nes.R;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.cocos2dx.javascript.Ads.IronSourceAds;
import org.cocos2dx.javascript.Ads.MyGameAds;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private ActivityController<PlayActivity> play;

    @After
    public void tearDown() {
        close(play);
    }

    /** Presses Start: returns what Unity Ads showed instead, or null when Start reached NESView (pad code 8). */
    private String pressStart() throws InterruptedException {
        View start = play.get().findViewById(R.id.start);
        press(start);
        // The press cleared the log, so any UnityAds entry here came from this press, and the ad
        // is expected to take the place of the Start input.
        List<ShadowLog.LogItem> shown = ShadowLog.getLogsForTag("UnityAds");
        if (!shown.isEmpty()) {
            // The pause gives the emulation thread time to log pad code 8 if Start had got
            // through; without it the assertFalse could pass only because no frame had ticked yet.
            Thread.sleep(50);
            assertFalse(logged("NESView", "pad code 8"));
            String ad = shown.get(0).msg;
            release(start);
            return ad;
        }
        // Pad codes are logged only when they change, so seeing 8 and then 0 proves both the press
        // and the release reached the emulator, and leaves no stale 8 for the next press.
        waitFor("NESView", "pad code 8");
        release(start);
        waitFor("NESView", "pad code 0");
        return null;
    }

    @Test
    public void everyFifthStartPressShowsTheReadyUnityAd() throws InterruptedException {
        play = openGame("roms/loop.nes", 0, 0);
        waitFor("NESView", "pad code 0");
        // The five-press cycle gives four plain Starts and an ad on the fifth; the second round
        // expects the same again, so the rewarded video comes on the tenth press overall.
        MyGameAds.setAdsNetwork(1);
        MyGameAds.setAdsType(0);
        for (int i = 0; i < 4; i++) assertNull(pressStart());
        assertEquals("show Interstitial", pressStart());

        MyGameAds.setAdsType(1);
        for (int i = 0; i < 4; i++) assertNull(pressStart());
        assertEquals("show RewardedVideo", pressStart());
    }

    @Test
    public void withNoAdReadyStartIsAlwaysPressed() throws InterruptedException {
        play = openGame("roms/loop.nes", 0, 0);
        waitFor("NESView", "pad code 0");
        MyGameAds.setAdsNetwork(0);
        // Six presses go one past the fifth, so with network 0 the press count alone must never
        // swallow Start.
        for (int i = 0; i < 6; i++) assertNull(pressStart());
    }

    @Test
    public void ironSourceAdsShowAndTheirCallbacksReachScript() {
        Launch.startApp();
        waitFor("IronSource", "init INTERSTITIAL");
        // IronSource.init marks rewarded video available at once, so availability is true as soon
        // as init has run.
        assertTrue(IronSourceAds.isRewardedVideoAvailable());
        ShadowLog.clear();
        // showRewardedVideo fires all five listener callbacks before it returns, so the bridge log
        // can be read at once; only rewarded and then closed are expected to reach script, at
        // indexes 0 and 1.
        IronSourceAds.showRewardedVideo("DefaultRewardedVideo");
        assertEquals("IronSourceAds.getInstance().onRewardedVideoRewarded()", ShadowLog.getLogsForTag(BRIDGE).get(0).msg);
        assertEquals("IronSourceAds.getInstance().onRewardedVideoClosed()", ShadowLog.getLogsForTag(BRIDGE).get(1).msg);

        IronSourceAds.loadInterstitial();
        assertTrue(IronSourceAds.isInterstitialReady());
        ShadowLog.clear();
        IronSourceAds.showInterstitial("DefaultInterstitial");
        assertTrue(logged("IronSource", "showInterstitial DefaultInterstitial"));
        assertTrue(logged(BRIDGE, "IronSourceAds.getInstance().onInterstitialAdClosed()"));
        // showInterstitial clears the ready flag and only loadInterstitial sets it again, so ready
        // here means the close callback led to a new load.
        assertTrue(IronSourceAds.isInterstitialReady());
    }

    @Test
    public void aFailedInterstitialLoadIsRetriedLaterAndError508InitsAgain() {
        Launch.startApp();
        waitFor("IronSource", "init INTERSTITIAL");
        ShadowLog.clear();
        // Error 509 must neither init again nor reload at once; the reload is expected on the main
        // looper, and idling 30 seconds of looper time runs it.
        IronSourceAds.getInstance().onInterstitialAdLoadFailed(new IronSourceError(509, "no fill"));
        assertFalse(logged("IronSource", "init INTERSTITIAL"));
        assertFalse(logged("IronSource", "loadInterstitial"));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(logged("IronSource", "loadInterstitial"));
        ShadowLog.clear();
        // 508 is what loadInterstitial reports before interstitial init, and this failure is
        // expected to trigger init at once and then the same delayed reload.
        IronSourceAds.getInstance().onInterstitialAdLoadFailed(new IronSourceError(508, "not initialized"));
        assertTrue(logged("IronSource", "init INTERSTITIAL"));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(logged("IronSource", "loadInterstitial"));
    }
}
