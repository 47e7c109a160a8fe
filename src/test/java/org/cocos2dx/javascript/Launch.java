package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import andriod.hong;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the launcher does, opens games as script does, and touches views as a player does. */
final class Launch {

    /** The tag under which the engine stand-in logs each script call. */
    static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";

    static ActivityController<AppActivity> startApp() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    static ActivityController<PlayActivity> openGame(String path, int nesSizeId, int controllerId) {
        AppActivity app = startApp().get();
        AppActivity.openGame(path, nesSizeId, controllerId);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    /** Destroys the game (which stops its emulation thread) and stops the AdMob poll. */
    static void close(ActivityController<PlayActivity> play) {
        if (play != null) play.pause().stop().destroy();
        if (hong.timer != null) hong.timer.cancel();
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    /** Runs the main looper until done, for five seconds at most. */
    static void waitUntil(String what, BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, done.getAsBoolean());
    }

    static void waitFor(String tag, String message) {
        waitUntil(tag + " logs " + message, () -> logged(tag, message));
    }

    /** Clears the log first, so that what follows shows what the touch caused. */
    static void touch(View view, int action, float x, float y) {
        ShadowLog.clear();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
    }

    static void release(View view) {
        touch(view, MotionEvent.ACTION_UP, 0, 0);
    }
}
