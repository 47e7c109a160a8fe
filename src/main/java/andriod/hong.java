/*
 * Loads one interstitial ad and polls about every four seconds until it can be shown. start()
 * creates the ad, requests a load and schedules a timer task that posts message 0 to the static
 * handler. The handler shows the ad if it is loaded and then stops the timer; otherwise it
 * requests another load. The ad and the timer are static, so each call to start() replaces the
 * previous ones for all callers.
 */
package andriod;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class hong {


    public Button bt;
    public AdView mAdView;
    public static Timer timer;
    public static InterstitialAd mInterstitialAd;


    public static void start(Context context){

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // A poll still running from an earlier game stops here. Left running, it would keep
        // showing ads and then call cancel() on a null timer.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // A delay of 0 and a period of 4 * 1000 ms mean the first check runs at once and then
        // every 4 s.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }, 0 , 4 * 1000);
    }

    /**
     * A handler object, used for deferring UI operations.
     */
    public static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.what是对应消息的标记，用来区分是那个消息
            switch (msg.what) {
                case 0:
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // Stopping the timer after show() means each start() shows the ad at most
                        // once.
                        timer.cancel();
                        timer=null;
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                        // Each tick that finds no loaded ad asks for another load.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    }
            }
        }
    };

}
