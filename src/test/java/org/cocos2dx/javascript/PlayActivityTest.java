/*
 * Drives PlayActivity's on-screen controls and reads the pad code the emulator logs on each
 * change. These controls are the buttons, diagonals, joystick, controller swap, size cycle, exit
 * dialog and pause. Every test first opens roms/loop.nes through the same path script uses, with
 * ads off, and waits for the first tick. Results are read from ShadowLog, Robolectric shadows and
 * view state, and tearDown closes the game and the AdMob poll. The last two tests check the AdMob
 * interstitial poll kept in hong.timer.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launch.BRIDGE;
import static org.cocos2dx.javascript.Launch.close;
import static org.cocos2dx.javascript.Launch.logged;
import static org.cocos2dx.javascript.Launch.openGame;
import static org.cocos2dx.javascript.Launch.press;
import static org.cocos2dx.javascript.Launch.release;
import static org.cocos2dx.javascript.Launch.touch;
import static org.cocos2dx.javascript.Launch.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import andriod.hong;

import com.classic.retro.games.nes.R;

import org.cocos2dx.javascript.Ads.MyGameAds;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private ActivityController<PlayActivity> play;

    @After
    public void tearDown() {
        close(play);
    }

    private View view(int id) {
        return play.get().findViewById(id);
    }

    private void open(int nesSizeId, int controllerId) {
        // Network 0 keeps ads from taking the place of any Start press; waiting for pad code 0
        // ensures a frame has ticked before the first touch.
        MyGameAds.setAdsNetwork(0);
        play = openGame("roms/loop.nes", nesSizeId, controllerId);
        waitFor("NESView", "pad code 0");
    }

    /** Waits for the pad code to reach NESView.tick; codes are logged as they change. */
    private void waitForPad(int code) {
        waitFor("NESView", "pad code " + code);
    }

    @Test
    public void buttonsHoldTheirKeysAndAreTintedWhileDown() {
        // Controller id 1 is the one that shows the dpad, as controllerSwapsDpadAndJoystick
        // asserts.
        open(0, 1);
        int[] ids = {R.id.a, R.id.b, R.id.select, R.id.start, R.id.up, R.id.down, R.id.left, R.id.right};
        for (int i = 0; i < ids.length; i++) {
            press(view(ids[i]));
            // The ids are in NESKey bit order (A, B, Select, Start, Up, Down, Left, Right), so
            // button i gives code 1 << i; for example, Start at i = 3 gives 8.
            waitForPad(1 << i);
            assertNotNull(view(ids[i]).getBackground().getColorFilter());
            release(view(ids[i]));
            waitForPad(0);
            assertNull(view(ids[i]).getBackground().getColorFilter());
        }
        int[][] diagonals = {{R.id.leftup, R.id.left, R.id.up}, {R.id.leftdown, R.id.left, R.id.down},
                {R.id.rightup, R.id.right, R.id.up}, {R.id.rightdown, R.id.right, R.id.down}};
        // Each diagonal sets two bits: leftup is Left 0x40 | Up 0x10 = 0x50, leftdown is 0x40 |
        // 0x20 = 0x60, rightup is 0x80 | 0x10 = 0x90 and rightdown is 0x80 | 0x20 = 0xA0. Both
        // arrow buttons are expected to be tinted.
        int[] codes = {0x50, 0x60, 0x90, 0xA0};
        for (int i = 0; i < diagonals.length; i++) {
            press(view(diagonals[i][0]));
            waitForPad(codes[i]);
            assertNotNull(view(diagonals[i][1]).getBackground().getColorFilter());
            assertNotNull(view(diagonals[i][2]).getBackground().getColorFilter());
            release(view(diagonals[i][0]));
            waitForPad(0);
            assertNull(view(diagonals[i][1]).getBackground().getColorFilter());
        }
    }

    @Test
    public void joystickDirectionsRunClockwiseFromLeft() {
        open(0, 0);
        View joystick = view(R.id.joyStick);
        float cx = joystick.getWidth() / 2f, cy = joystick.getHeight() / 2f;
        // Direction d is aimed at 180 - 45d degrees, counterclockwise from the right with screen y
        // flipped, as JoyStick.onTouchEvent measures it. So d = 0 is left (0x40), d = 1 at 135
        // degrees is up-left (0x50), d = 2 is up (0x10), and so on clockwise to d = 7, down-left
        // (0x60).
        int[] codes = {0x40, 0x50, 0x10, 0x90, 0x80, 0xA0, 0x20, 0x60};
        for (int direction = 0; direction < 8; direction++) {
            double angle = Math.toRadians(180 - 45 * direction);
            // Move events alone are enough, because JoyStick treats every action but up or cancel
            // as a move; the exact angle rounds to direction d in (180 - angle) / 45.
            touch(joystick, MotionEvent.ACTION_MOVE, cx + 40 * (float) Math.cos(angle), cy - 40 * (float) Math.sin(angle));
            waitForPad(codes[direction]);
        }
        // On release JoyStick reports direction -1, which is expected to clear every direction
        // bit.
        touch(joystick, MotionEvent.ACTION_UP, cx, cy);
        waitForPad(0);
    }

    @Test
    public void controllerSwapsDpadAndJoystick() {
        open(0, 1);
        assertEquals(View.VISIBLE, view(R.id.dpad).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.joyStick).getVisibility());
        // The swap is checked only after the press and release pair, so this does not pin down
        // which of the two triggers it.
        press(view(R.id.controller));
        release(view(R.id.controller));
        assertEquals(View.INVISIBLE, view(R.id.dpad).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.joyStick).getVisibility());
        assertTrue(logged(BRIDGE, "NativeUtils.onControllerChanged()"));
    }

    @Test
    public void nesSizeCyclesThroughTheThreeSizes() {
        // Size id 2 starts at full screen width, and each tap moves on: height * 256 / 240, then
        // height * 1.4, then full width again. For a 480 px height that gives 512 and then 672,
        // with the height left unchanged.
        open(2, 0);
        DisplayMetrics dm = play.get().getResources().getDisplayMetrics();
        View nesView = view(R.id.nes_view);
        assertEquals(dm.widthPixels, nesView.getLayoutParams().width);
        int[] widths = {Math.round(dm.heightPixels * 256f / 240f), Math.round(dm.heightPixels * 1.4f), dm.widthPixels};
        for (int width : widths) {
            press(view(R.id.nesSize));
            release(view(R.id.nesSize));
            assertEquals(width, nesView.getLayoutParams().width);
            assertEquals(dm.heightPixels, nesView.getLayoutParams().height);
            // Press and release cleared the log, so each pass sees the script call from its own
            // tap.
            assertTrue(logged(BRIDGE, "NativeUtils.onNesSizeChanged()"));
        }
    }

    @Test
    public void exitAsksAndOnlyOkFinishes() {
        open(0, 0);
        // Back alone must not finish the game.
        play.get().onBackPressed();
        assertFalse(play.get().isFinishing());
        press(view(R.id.exit));
        release(view(R.id.exit));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit game?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(play.get().isFinishing());
        press(view(R.id.a));
        // After Cancel the game still ticks: A reaches pad code 1, so closing the dialog left the
        // emulation running.
        waitForPad(1);

        // A bare release of exit is enough to open the dialog again, while A stays held from
        // above.
        release(view(R.id.exit));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(play.get().isFinishing());
        // The activity is destroyed here and play is set to null so tearDown does not destroy it a
        // second time; NESView is expected to log destroy.
        play.pause().stop().destroy();
        play = null;
        assertTrue(logged("NESView", "destroy"));
    }

    @Test
    public void noFrameTicksWhilePaused() throws InterruptedException {
        open(0, 0);
        play.pause();
        press(view(R.id.a));
        // The 200 ms gives the emulation thread time to log the A press if paused frames still
        // ticked.
        Thread.sleep(200);
        assertFalse(logged("NESView", "pad code 1"));
        View decor = play.get().getWindow().getDecorView();
        // The flags are cleared before resume to prove that resume sets the full-screen immersive
        // flags again; focus gain is checked the same way below.
        decor.setSystemUiVisibility(0);
        play.resume();
        waitForPad(1);
        int fullScreen = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        assertEquals(fullScreen, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        play.get().onWindowFocusChanged(true);
        assertEquals(fullScreen, decor.getSystemUiVisibility());
    }

    @Test
    public void admobInterstitialShowsOnceLoadedAndThePollStops() {
        open(0, 0);
        // InterstitialAd is loaded as soon as it is requested, so the poll is expected to show it
        // and then set hong.timer to null.
        waitFor("InterstitialAd", "show ca-app-pub-0000000000000000/0000000000");
        assertNull(hong.timer);
    }

    @Test
    public void aSecondGameStopsTheFirstGamesAdMobPoll() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // After two starts, 4.5 s of polling must log only one show, so the second start is
        // expected to stop the first one's timer.
        hong.start(context);
        hong.start(context);
        Thread.sleep(4500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
