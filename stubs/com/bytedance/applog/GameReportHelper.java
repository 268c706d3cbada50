/*
 * Only logs each event under tag AppLog, unlike the real helper, which reports it to its service.
 */
package com.bytedance.applog;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the ad-attribution SDK's GameReportHelper (an outside service, not
 * rebuilt): logs each event with its values.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        log("register", method, success);
    }

    public static void onEventCheckOut(String type, String name, String id, int count, boolean virtual,
                                       String virtualName, String currency, boolean success, int amount) {
        log("checkout", type, name, id, count, virtual, virtualName, currency, success, amount);
    }

    public static void onEventPurchase(String type, String name, String id, int count, String channel,
                                       String currency, boolean success, int amount) {
        log("purchase", type, name, id, count, channel, currency, success, amount);
    }

    private static void log(String event, Object... values) {
        Log.i(AppLog.TAG, event + " " + Arrays.toString(values));
    }
}
