package com.P20.StatusSaver.utils;

import android.content.Context;

public class ConnectionDetector {

    /* The interstitial ad unit id held by that string resource. */
    public static String google_interstitial(Context context, int adUnitId) {
        return context.getString(adUnitId);
    }
}
