/*
 * Checks what AppActivity starts and what PlayActivity does with the path that script passes. The
 * tests cover the SDK inits, IronSource lifecycle forwarding, a shipped ROM loading and ticking, a
 * bad path raising an error dialog, and the fields of an analytics event. Results come from
 * ShadowLog and Robolectric shadows, and tearDown closes any game that was opened.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launch.close;
import static org.cocos2dx.javascript.Launch.logged;
import static org.cocos2dx.javascript.Launch.openGame;
import static org.cocos2dx.javascript.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.javascript.Firebase.MyFirebaseAnalytics;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<PlayActivity> play;

    @After
    public void tearDown() {
        close(play);
    }

    @Test
    public void startStartsTheSdksAndPassesLifecycleToIronSource() {
        ActivityController<AppActivity> app = Launch.startApp();
        // The static instance is set in onCreate, so it must be the activity just built; the
        // static openGame depends on it.
        assertSame(app.get(), AppActivity.getInstance());
        waitFor("IronSource", "init INTERSTITIAL");
        assertTrue(logged("IronSource", "init REWARDED_VIDEO"));
        assertTrue(logged("IronSource", "setUserId userId"));
        assertTrue(logged("UnityAds", "initialize YOUR_UNITY_GAME_ID"));
        assertTrue(logged("FirebaseRemoteConfig", "fetchAndActivate"));
        // setup() runs the activity through onResume, so the onResume log is there with no further
        // call, and pause() must forward onPause.
        assertTrue(logged("IronSource", "onResume"));
        app.pause();
        assertTrue(logged("IronSource", "onPause"));
    }

    @Test
    public void scriptOpensTheShippedRomAndFramesTick() {
        play = openGame("roms/loop.nes", 0, 0);
        assertSame(play.get(), PlayActivity.getInstance());
        // Expects the header of roms/loop.nes to give 16 KB PRG and 8 KB CHR, and then a first
        // tick, which logs pad code 0.
        waitFor("NESView", "loaded: PRG 16 KB, CHR 8 KB");
        waitFor("NESView", "pad code 0");
    }

    @Test
    public void aMissingOrBrokenRomShowsTheError() {
        play = openGame("roms/none.nes", 0, 0);
        waitFor("NESView", "not an iNES image");
        // The dialog can come a few looper turns after the load error, so the looper is idled
        // until one exists.
        Launch.waitUntil("an error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Failed loading ROM", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void analyticsEventCarriesTheIdAndName() {
        Launch.startApp();
        MyFirebaseAnalytics.logEvent("12", "Level cleared");
        String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        // FirebaseAnalytics logs the Bundle's toString, so only the prefix and each key=value pair
        // are checked, not their order.
        assertTrue(event, event.startsWith("logEvent select_content ") && event.contains("item_id=12")
                && event.contains("item_name=Level cleared"));
    }
}
