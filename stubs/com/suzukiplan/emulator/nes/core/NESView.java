// Stand-in for the NES emulator core's view (a device: no CPU or PPU is emulated). It shows a plain
// solid screen, checks the iNES image it is given, paces frames at the console's 60 a second, and
// logs a load, each change of pad code and destroy, so a run shows what reached it.
package com.suzukiplan.emulator.nes.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class NESView extends View {

    private static final String TAG = "NESView";
    private static final long FRAME_NANOS = 1000000000L / 60;

    private int lastCode = -1;
    private long lastFrame;

    public NESView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x50));
    }

    /** Accepts only an iNES image whose size matches the PRG and CHR sizes that its header states. */
    public boolean load(byte[] image) {
        if (image == null || image.length < 16 || image[0] != 'N' || image[1] != 'E' || image[2] != 'S' || image[3] != 0x1A
                || image.length < 16 + (image[4] & 0xFF) * 16384 + (image[5] & 0xFF) * 8192) {
            Log.e(TAG, "not an iNES image");
            return false;
        }
        Log.d(TAG, "loaded: PRG " + (image[4] & 0xFF) * 16 + " KB, CHR " + (image[5] & 0xFF) * 8 + " KB");
        return true;
    }

    /** Runs one frame with the pad code, waiting for the rest of the frame's 1/60 second. */
    public void tick(int code) {
        if (code != lastCode) {
            Log.d(TAG, "pad code " + code);
            lastCode = code;
        }
        long wait = FRAME_NANOS - (System.nanoTime() - lastFrame);
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1000000, (int) (wait % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastFrame = System.nanoTime();
    }

    public void setNesSize(int[] size) {
        changeView(size[0], size[1]);
    }

    public void changeView(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
