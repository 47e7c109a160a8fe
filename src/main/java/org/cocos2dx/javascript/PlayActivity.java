/*
 * Runs one NES game full screen with on-screen controls. onCreate reads the size and controller
 * choices from AppActivity and calls openGame, which loads the ROM asset on a background thread
 * that keeps calling nesView.tick with the current key code while active. It then wires touch
 * listeners that write into the shared NESKey and starts hong's ad poll. The UI thread and the
 * tick thread share key, active and pause: pause follows onPause/onResume, and onDestroy clears
 * active and joins the thread before destroying the view. The size and controller buttons also
 * notify the script side on the GL thread.
 */
package org.cocos2dx.javascript;

import andriod.hong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.classic.retro.games.nes.R;
import com.suzukiplan.emulator.nes.core.JoyStick;
import com.suzukiplan.emulator.nes.core.NESKey;
import com.suzukiplan.emulator.nes.core.NESView;

import java.io.DataInputStream;
import java.io.InputStream;

import org.cocos2dx.javascript.Ads.MyGameAds;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;

/**
 * The player activity for NES emulator.
 */
public class PlayActivity extends Activity implements JoyStick.JoyStickListener {

    private static final String LOG_TAG = "PlayActivity";

    /**
     * This is assigned in onCreate() and cleared in onDestroy() unless a newer game has replaced it.
     */
    public static PlayActivity instance = null;

    /**
     * Looked up in openGame and read by the tick thread; destroyed and nulled in onDestroy only
     * after that thread has been joined.
     */
    private NESView nesView = null;
    /**
     * Loads the ROM and then runs the tick loop; onDestroy joins it.
     */
    private Thread tickThread = null;
    private JoyStick joystick;
    private View btnLeft, btnRight, btnUp, btnDown;
    /**
     * True from openGame until onDestroy; volatile, so the tick loop sees it turn false and exits.
     */
    private volatile boolean active = false;
    /**
     * Set by onPause and cleared by onResume; while it is true the loop keeps running but skips
     * tick.
     */
    private volatile boolean pause = false;

    /**
     * Current button state for player 1. Touch handlers and the joystick write it on the UI
     * thread, and the tick thread reads it through getCode() on every tick.
     */
    private NESKey key = new NESKey();
    private View dPad;

    /**
     * Chooses a case in getNesSize (0, 1 or 2); the size button cycles it.
     */
    private int nesSizeId = 0;
    /**
     * 0 shows the joystick and 1 shows the d-pad (see reloadController); the controller button
     * toggles it.
     */
    private int controllerId = 0;
    /**
     * Counts start-button presses since the last ad; checkShowAd increments and resets it.
     */
    private int playedTime = 0;

    /**
     * OK finishes the activity, which leads to onDestroy stopping the emulation. Cancel only
     * closes the dialog. onBackPressed is empty, so the back key does not leave the game.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        builder.setMessage("Do you want to exit game?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlayActivity.this.finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog has a window only after show(). Any failure while applying the full-screen
        // flags to it is logged, and the dialog stays as shown.
        try {
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }catch (Exception e){
            Log.d(LOG_TAG, "showExitDialog exception!");
        }

    }

    /**
     * Read specified ROM. If failure occurred, return null.
     */
    private byte[] readAsset(String file) {
        // Any exception, including a missing asset, returns null instead of propagating. The
        // buffer is sized from available() and read until it is full.
        try {
            // Opens the named file from the app's assets.
            final InputStream rom = getAssets().open(file);
            final byte[] bin = new byte[rom.available()];
            new DataInputStream(rom).readFully(bin);
            rom.close();
            return bin;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Show the error message in a dialog.
     */
    private void error(final String message) {
        // error() is called from the tick thread, so the dialog is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(PlayActivity.this).setTitle("Error").setMessage(message).create().show();
            }
        });

    }

    /**
     * Counts each start press and returns true at most once every five presses, and only when
     * MyGameAds reports an ad ready. Example: with ads ready from the start, presses 1 to 4 return
     * false, press 5 returns true and resets the count to 0, so press 10 is the next true. If no
     * ad is ready at press 5, the count keeps rising and the first press after an ad becomes ready
     * returns true.
     */
    public boolean checkShowAd(){
        playedTime += 1;
        boolean showAd = false;
        if(MyGameAds.isGameAdsReady() && playedTime >= 5){
            showAd = true;
        }
        Log.d(LOG_TAG, "this.playedTime = " + playedTime + ", checkShowAd = " + showAd);
        // Resetting only when an ad is due restarts the five-press count after each ad.
        if(showAd)playedTime = 0;
        return showAd;
    }

    /**
     * Load the ROM and run the emulation loop on a background thread.
     */
    public void openGame(final String file) {
        Log.d(LOG_TAG, "openGame: " + file);
        // findViewById needs the layout, so onCreate must call setContentView before this.
        nesView = this.findViewById(R.id.nes_view);
        // The display size is applied before the ROM is loaded.
        nesView.setNesSize(getNesSize());

        // Set before the thread starts, so the loop does not end at once.
        active = true;

        tickThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // readAsset returns null on any read failure. If load rejects the ROM, an error
                // dialog appears and the thread ends without looping.
                final byte[] rom = readAsset(file);
                if (nesView.load(rom)) {
                    // The loop has no delay of its own, so any frame pacing comes from tick. While
                    // paused it spins without ticking.
                    while (active) {

                        // Takes a fresh key code on every pass, so button changes reach the next
                        // frame.
                        if (!pause) nesView.tick(key.getCode());
                    }
                } else {
                   error("Failed loading ROM");

                }
            }
        });
        tickThread.start();
    }


    /**
     * Get singleton instance of PlayActivity.
     */
    public static PlayActivity getInstance() {
        // Null before the first onCreate and after onDestroy of the current instance.
        return instance;
    }

    /**
     * Returns {width, height} in pixels for the emulator view, always using the full display
     * height. Case 0 keeps the NES 256:240 ratio; for example, a height of 1080 gives round(1080 *
     * 256 / 240) = 1152. Case 1 widens by 1.4, giving 1512 for that height, and case 2 fills the
     * whole display. An id outside 0..2 leaves both values 0.
     */
    public int[] getNesSize(){
            int[] size = new int[2];

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            int width = dm.widthPixels;

            switch(nesSizeId){
                case 0:
                    size[0] = Math.round(height * 256f/240f);
                    size[1] = height;
                    break;
                case 1:
                    size[0] = Math.round(height * 1.4f);
                    size[1] = height;
                    break;
                case 2:
                    size[0] = width;
                    size[1] = height;
                    break;

            }
        Log.d(LOG_TAG, "NesSize = " + size[0] + ", " + size[1]);
            return  size;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode on KITKAT and later. Each flag
     * is read by name from View through Cocos2dxReflectionHelper, and setSystemUiVisibility is
     * called reflectively on the decor view. Only a NullPointerException is caught and logged. It
     * is called on create, on resume and on each focus change, so the bars are hidden again after
     * the system shows them.
     */
    protected void hideVirtualButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // use reflection to remove dependence of API level

            try {
                Class<?>viewClass = View.class;
                final int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = Cocos2dxReflectionHelper.<Integer>getConstantValue(viewClass, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                final int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = Cocos2dxReflectionHelper.<Integer>getConstantValue(viewClass, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                final int SYSTEM_UI_FLAG_HIDE_NAVIGATION = Cocos2dxReflectionHelper.<Integer>getConstantValue(viewClass, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                final int SYSTEM_UI_FLAG_FULLSCREEN = Cocos2dxReflectionHelper.<Integer>getConstantValue(viewClass, "SYSTEM_UI_FLAG_FULLSCREEN");
                final int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = Cocos2dxReflectionHelper.<Integer>getConstantValue(viewClass, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                final int SYSTEM_UI_FLAG_LAYOUT_STABLE = Cocos2dxReflectionHelper.<Integer>getConstantValue(viewClass, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

                // All six flags are OR-ed into the single mask that setSystemUiVisibility expects.
                final int flags = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                  | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                  | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                  | SYSTEM_UI_FLAG_FULLSCREEN
                                  | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                  | SYSTEM_UI_FLAG_LAYOUT_STABLE;

                Cocos2dxReflectionHelper.<Void>invokeInstanceMethod(getWindow().getDecorView(),
                    "setSystemUiVisibility", new Class[] { int.class }, new Object[] { flags });
            } catch (NullPointerException e) {
                Log.e(LOG_TAG, "hideVirtualButton", e);
            }
        }
    }

    /**
     * Taps and double taps on the joystick are ignored; only onMove changes keys.
     */
    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onTap() {
    }

    /**
     * Left empty so the back key does not finish the game; leaving goes through showExitDialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The order of these steps matters. The layout must be set before openGame and initWidgets
        // look up views, and reloadController needs dPad and joystick, which initWidgets assigns.
        // AppActivity.getInstance() must already hold an instance, since its size, controller and
        // game path are read here.
        super.onCreate(savedInstanceState);
        hideVirtualButton();

        setContentView(R.layout.activity_app);

        // Published before the game starts, so getInstance() returns this while the game runs.
        instance = this;

        nesSizeId = AppActivity.getInstance().getNesSizeId();
        controllerId = AppActivity.getInstance().getControllerId();


        openGame(AppActivity.getInstance().getCurrentGamePath());

        initWidgets();

        reloadController();
        // Starts the interstitial poll for this game; the poll is static and shared with any
        // earlier game.
        hong.start(this);
    }

    @Override
    protected void onDestroy() {

        // A newer PlayActivity may already have replaced instance, and then it is left alone.
        if (instance == this) instance = null;
        try {

            // Clearing active lets the loop finish its current tick and exit. The join then makes
            // sure no tick is running when nesView is destroyed.
            active = false;
            tickThread.join();
            tickThread = null;
            nesView.destroy();
            nesView = null;
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * All four directions are released first, so a move from up-right (3) to up (2) drops right. A
     * direction outside 0..7 leaves every direction released.
     */
    @Override
    public void onMove(JoyStick joyStick, double angle, double power, int direction) {
        key.player1.left = false;
        key.player1.right = false;
        key.player1.up = false;
        key.player1.down = false;
        // directions run clockwise from left (0) to left-down (7)
        switch (direction) {
            case 0:
                key.player1.left = true;
                break;
            case 1:
                key.player1.left = true;
                key.player1.up = true;
                break;
            case 2:
                key.player1.up = true;
                break;
            case 3:
                key.player1.up = true;
                key.player1.right = true;
                break;
            case 4:
                key.player1.right = true;
                break;
            case 5:
                key.player1.right = true;
                key.player1.down = true;
                break;
            case 6:
                key.player1.down = true;
                break;
            case 7:
                key.player1.down = true;
                key.player1.left = true;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticking while the activity is not in the foreground; the tick thread itself keeps
        // running.
        pause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ticking resumes and the bars are hidden again after the pause.
        pause = false;
        hideVirtualButton();
    }

    /**
     * Every button follows the same pattern. ACTION_DOWN tints its background with translucent
     * black (alpha 100) and presses a key, and ACTION_UP clears the tint and releases the key.
     * Each listener returns false, so the view's own touch handling still runs.
     */
    private void initWidgets() {
        findViewById(R.id.exit).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    // The dialog opens on release, after the tint is cleared.
                    showExitDialog();
                }
                return false;
            }
        });

        findViewById(R.id.nesSize).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();

                    // Cycles 0 → 1 → 2 → 0. The new size goes to both setNesSize and changeView so
                    // the view updates while the game runs.
                    nesSizeId = (nesSizeId + 1)%3;
                    int[] size = getNesSize();
                    nesView.setNesSize(size);
                    nesView.changeView(size[0], size[1]);

                    // Calls into the script engine through runOnGLThread, so the script runs on
                    // the GL thread.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("NativeUtils.onNesSizeChanged()");
                        }
                    });
                }
                return false;
            }
        });
        findViewById(R.id.controller).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();

                    // Toggles between 0 and 1; reloadController then swaps which control is
                    // visible.
                    controllerId = 1 - controllerId;
                    reloadController();

                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("NativeUtils.onControllerChanged()");
                        }
                    });
                }
                return false;
            }
        });
        findViewById(R.id.start).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // When an ad is due, this press shows the ad instead of pressing start, so the
                    // game does not see that press. Release still clears start either way.
                    if(checkShowAd()){
                        MyGameAds.showGameAds();
                    }else {
                        key.player1.start = true;
                    }
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.start = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
        findViewById(R.id.select).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.select = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.select = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
        findViewById(R.id.a).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.a = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.a = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
        findViewById(R.id.b).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.b = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.b = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
        // The arrow buttons are kept in fields because the diagonal buttons below tint them too.
        btnLeft = findViewById(R.id.left);
        btnLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.left = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.left = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
        btnRight = findViewById(R.id.right);
        btnRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.right = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    Log.d(LOG_TAG, "right ACTION_DOWN");
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.right = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    Log.d(LOG_TAG, "right ACTION_UP");
                }
                return false;
            }
        });
        btnUp = findViewById(R.id.up);
        btnUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.up = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    Log.d(LOG_TAG, "up ACTION_DOWN");
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.up = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    Log.d(LOG_TAG, "up ACTION_UP");
                }
                return false;
            }
        });
        btnDown = findViewById(R.id.down);
        btnDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.down = true;
                    v.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.down = false;
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                }
                return false;
            }
        });
        // The diagonal buttons press two directions and tint the two matching arrow buttons
        // instead of themselves. On release both directions are cleared, even if a single arrow is
        // still held.
        findViewById(R.id.leftup).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.left = true;
                    btnLeft.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnLeft.invalidate();
                    key.player1.up = true;
                    btnUp.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnUp.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.left = false;
                    btnLeft.getBackground().clearColorFilter();
                    btnLeft.invalidate();
                    key.player1.up = false;
                    btnUp.getBackground().clearColorFilter();
                    btnUp.invalidate();
                }
                return false;
            }
        });
        findViewById(R.id.leftdown).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.left = true;
                    btnLeft.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnLeft.invalidate();
                    key.player1.down = true;
                    btnDown.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnDown.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.left = false;
                    btnLeft.getBackground().clearColorFilter();
                    btnLeft.invalidate();
                    key.player1.down = false;
                    btnDown.getBackground().clearColorFilter();
                    btnDown.invalidate();
                }
                return false;
            }
        });
        findViewById(R.id.rightup).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.right = true;
                    btnRight.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnRight.invalidate();
                    key.player1.up = true;
                    btnUp.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnUp.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.right = false;
                    btnRight.getBackground().clearColorFilter();
                    btnRight.invalidate();
                    key.player1.up = false;
                    btnUp.getBackground().clearColorFilter();
                    btnUp.invalidate();
                }
                return false;
            }
        });
        findViewById(R.id.rightdown).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    key.player1.right = true;
                    btnRight.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnRight.invalidate();
                    key.player1.down = true;
                    btnDown.getBackground().setColorFilter(Color.argb(100, 0 ,0 ,0), PorterDuff.Mode.SRC_ATOP);
                    btnDown.invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    key.player1.right = false;
                    btnRight.getBackground().clearColorFilter();
                    btnRight.invalidate();
                    key.player1.down = false;
                    btnDown.getBackground().clearColorFilter();
                    btnDown.invalidate();
                }
                return false;
            }
        });
        // The joystick sends direction changes to onMove through this activity. Its pad and button
        // colours are translucent, with alpha 0x55.
        joystick = findViewById(R.id.joyStick);
        joystick.setListener(this);
        joystick.setPadColor(Color.parseColor("#55ffffff"));
        joystick.setButtonColor(Color.parseColor("#55ff0000"));
        // The container for all the arrow and diagonal buttons, shown or hidden as one by
        // reloadController.
        dPad = findViewById(R.id.dpad);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(LOG_TAG, "onWindowFocusChanged() hasFocus=" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, since dialogs or system bars can bring the navigation
        // bar back.
        hideVirtualButton();
    }

    /**
     * Keeps exactly one of the d-pad and the joystick visible for ids 0 and 1; any other id
     * changes nothing. INVISIBLE keeps the hidden control's layout space, so the rest of the
     * screen does not move.
     */
    public void reloadController(){
        switch(controllerId){
            case 0:
                dPad.setVisibility(View.INVISIBLE);
                joystick.setVisibility(View.VISIBLE);
                break;
            case 1:
                dPad.setVisibility(View.VISIBLE);
                joystick.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
