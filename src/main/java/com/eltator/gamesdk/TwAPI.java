/*
 * Links the game and the platform. init keeps the report plugin, lets it set up, then signs in
 * with a fast-registration POST. The answer comes back on the main thread and becomes the TWSDK
 * user. pay and submitData send to the same plugin, so init must run before either of them.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.pay.BillingStub;
import com.eltator.report.base.AbstractReport;

import org.json.JSONException;
import org.json.JSONObject;

public class TwAPI {
    private static final TwAPI INSTANCE = new TwAPI();
    private AbstractReport mReport;

    public static TwAPI getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, Bundle savedInstanceState, AbstractReport report) {
        mReport = report;
        // Logging setup runs before the activity event, and both run before login, whose callback
        // reports through mReport.
        report.initLogReport(activity.getApplication());
        report.onCreateReport(activity, savedInstanceState);
        login();
    }

    private void login() {
        TwHttpUtils.getInstance()
                .post()
                .url(BaseService.FAST_REG)
                .addDo("fast_reg")
                .build()
                .execute(new Callback<FastRegResult>(FastRegResult.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        // A failed sign-in leaves the TWSDK user as it was, and nothing here
                        // retries.
                        Log.i("eltator", "fast reg fail, ret is " + ret + " msg is " + msg);
                    }

                    @Override
                    protected void onNext(FastRegResult result) {
                        Log.i("eltator", "fast reg succ, uname: " + result.getUsername());
                        TWSDK.getInstance().setUser(result);
                        mReport.onRegisterReport(result);
                        // Every successful answer counts as a registration, but it counts as a
                        // login only with a non-empty uid; {"ret":1,"uid":""} reports just the
                        // registration.
                        if (!TextUtils.isEmpty(result.getUid()))
                            mReport.onLoginReport(result.getUsername(), result.getUid());
                    }
                });
    }

    public void logout(Activity activity) {
        // The user is cleared first, so getUser() stays null until the new fast-reg answer reaches
        // the main thread.
        TWSDK.getInstance().setUser(null);
        login();
    }

    public void pay(Activity activity, TWPayParams params) {
        // Placing the order gives params its orderID before the plugin sees it; a purchase is
        // reported only when the billing call returns true.
        BillingStub.placeOrder(params);
        mReport.onOrderReport(params);
        if (BillingStub.pay(activity, params))
            mReport.onPayReport(params, BillingStub.CHANNEL, true);
    }

    public void submitData(String dataType, String eventType, String additionalParameters, String serverID, String serverName, String userId, String roleID, String roleName, String roleLevel, String roleCareer, String roleSex, String roleCreateTime, String fight, String vipLevel, String moneyNum) {
        // dataType is passed as opType and roleCareer as roleType; partyId is always an empty
        // string.
        mReport.onUserInfoReport(dataType, serverID, serverName, roleID, roleName, roleCareer, roleLevel, "");
        if (TextUtils.isEmpty(additionalParameters))
            return;
        // The value must be a JSON object: text such as "[1]" is logged and dropped rather than
        // thrown.
        try {
            mReport.onExtension(new JSONObject(additionalParameters));
        } catch (JSONException e) {
            Log.e("eltator", "additional_parameters is not a JSON object: " + additionalParameters);
        }
    }
}
