package com.eltator.gamesdk.net.status;

import android.content.Context;

public class TwBaseInfo {
    /** the running game activity */
    public static Context gContext;
}
