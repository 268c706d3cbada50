package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad-attribution SDK's AppLog (an outside service, not rebuilt):
 * logs each call with its values.
 */
public class AppLog {
    static final String TAG = "AppLog";

    public static void setEnableLog(boolean enableLog) {
        Log.i(TAG, "setEnableLog " + enableLog);
    }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init aid=" + config.aid + " channel=" + config.channel
                + " uriConfig=" + config.uriConfig + " enablePlay=" + config.enablePlay);
    }
}
