// Stand-in for the StartApp ad SDK's StartAppSDK: the app shows no ads, so init does nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
