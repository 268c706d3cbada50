/*
 * Holds the signed-in user for the whole process; TwAPI sets it after fast registration and clears
 * it on logout.
 */
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.FastRegResult;

public class TWSDK {
    private static final TWSDK INSTANCE = new TWSDK();
    private FastRegResult mUser;

    public static TWSDK getInstance() {
        return INSTANCE;
    }

    public FastRegResult getUser() {
        return mUser;
    }

    public void setUser(FastRegResult user) {
        mUser = user;
    }
}
