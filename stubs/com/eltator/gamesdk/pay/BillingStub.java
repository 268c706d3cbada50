package com.eltator.gamesdk.pay;

import android.app.Activity;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;

import java.util.UUID;

/**
 * Stand-in for the billing service that TwAPI.pay hands an order to: it places the
 * order (gives it an id) and answers unpaid. Only test code sets it to paid.
 */
public class BillingStub {
    public static final String CHANNEL = "billing-stand-in";
    private static boolean paid;

    public static void placeOrder(TWPayParams params) {
        params.setOrderID(UUID.randomUUID().toString());
    }

    public static boolean pay(Activity activity, TWPayParams params) {
        Log.i("BillingStub", "order " + params.getOrderID() + (paid ? " paid" : " unpaid"));
        return paid;
    }
}
