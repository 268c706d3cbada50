/*
 * Looks up the tw_site_id string resource by name at runtime and returns its text.
 */
package com.eltator.gamesdk.base;

import android.content.Context;

import com.eltator.gamesdk.utils.TwUtils;

public class CommonFunctionUtils {
    /** the channel, the setting tw_site_id */
    public static String getSiteId(Context context) {
        return context.getString(TwUtils.addRInfo(context, "string", "tw_site_id"));
    }
}
