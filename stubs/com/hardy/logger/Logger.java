package com.hardy.logger;

import android.util.Log;

/**
 * Stand-in for the logging library com.hardy.logger (not served by a registry):
 * formats the message with its arguments and writes it to android.util.Log.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void e(String message, Object... args) {
        Log.e(TAG, String.format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, String.format(message, args));
    }
}
