package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.Ads.IronSourceAds;
import org.cocos2dx.javascript.Ads.MyUnityAds;
import org.cocos2dx.javascript.Firebase.MyFirebaseAnalytics;
import org.cocos2dx.javascript.Firebase.MyFirebaseRemoteConfig;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The host activity. It starts the ad and Firebase SDKs and keeps what script chose for the game
 * that PlayActivity opens.
 */
public class AppActivity extends Cocos2dxActivity {

    private static AppActivity instance = null;

    private String currentGamePath;
    private int nesSizeId = 0;
    private int controllerId = 0;

    public static AppActivity getInstance() {
        return instance;
    }

    /**
     * Called by script: keeps the ROM's asset path, the size id (see PlayActivity.getNesSize) and
     * the controller id (see PlayActivity.reloadController), then opens PlayActivity.
     */
    public static void openGame(String gamePath, int nesSizeId, int controllerId) {
        instance.currentGamePath = gamePath;
        instance.nesSizeId = nesSizeId;
        instance.controllerId = controllerId;
        instance.startActivity(new Intent(instance, PlayActivity.class));
    }

    public String getCurrentGamePath() {
        return currentGamePath;
    }

    public int getNesSizeId() {
        return nesSizeId;
    }

    public int getControllerId() {
        return controllerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        IronSourceAds.getInstance().initSDK(this);
        MyUnityAds.getInstance().initSDK(this);
        MyFirebaseAnalytics.getInstance().init();
        MyFirebaseRemoteConfig.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSourceAds.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSourceAds.getInstance().onPause(this);
    }
}
