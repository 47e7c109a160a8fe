// Stand-in for the Cocos2d-x engine's host activity: a plain Activity with no GL view and no script
// engine. There is no GL thread here, so runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    static Cocos2dxActivity running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
