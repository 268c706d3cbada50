package com.eltator.gamesdk.utils;

import android.content.Context;

public class TwUtils {
    /** the id of the resource {@code name} of {@code type} in the app's package */
    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
