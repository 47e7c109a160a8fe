// Stand-in for the Cocos2d-x engine's Java-to-script bridge. There is no script engine here: the
// script it is given is logged, so a run shows what reached script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
