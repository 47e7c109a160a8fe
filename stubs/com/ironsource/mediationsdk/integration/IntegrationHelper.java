// Stand-in for IronSource's integration check (an ad service): there are no adapters to check here.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "validateIntegration " + activity.getClass().getSimpleName());
    }
}
