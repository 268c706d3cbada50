/*
 * Forwards game account, role and payment events to the AppLog analytics library through the
 * reporting hooks of AbstractReport. initLogReport must run first: it reads the app id from a
 * string resource and skips AppLog.init when none is found. onLoginReport stores the username,
 * which every later register, role-create and level-up post sends as "ext"; the success callbacks
 * of those posts then fire the register event. Purchases are reported either at once from the
 * local price or, when a user refresh is asked for, after a server query supplies the amount.
 */
package com.eltator.jrtt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.GetRegPayDayBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.report.base.AbstractReport;

import org.json.JSONObject;

/**
 * 日志上报sdk
 */
public class JrttLogReportSDK extends AbstractReport {
    /**
     * Stored by onCreateReport; nothing in this class reads it.
     */
    private Context mContext;
    /**
     * Set by onLoginReport; before any login it is null, so the "ext" parameter is sent as the
     * text "null".
     */
    private String mUname;

    @Override
    public void initLogReport(Application application) {
        super.initLogReport(application);
        Log.i("eltator", "LogReportSDK : initLogReport");
        String Channel = CommonFunctionUtils.getSiteId(application);
        Log.i("eltator", "LogReportSDK: " + "Channel=" + Channel);
        // getIdentifier returns 0 when the app has no jrtt_appiid string, so the id stays "" and
        // the check below skips AppLog.init.
        int aidResId = application.getResources().getIdentifier("jrtt_appiid", "string", application.getPackageName());
        String Aid = "";
        if (aidResId > 0)
            Aid = application.getString(TwUtils.addRInfo(application, "string", "jrtt_appiid"));

        if (TextUtils.isEmpty(Aid))
            return;
        InitConfig initConfig = new InitConfig(Aid, Channel);

        initConfig.setUriConfig(0);

        AppLog.setEnableLog(false);

        initConfig.setEnablePlay(true);

        AppLog.init(application, initConfig);

        Log.i("eltator", "LogReportSDK: " + "Channel=" + Channel);
        Log.i("eltator", "LogReportSDK: " + "init succ ,Aid:" + Aid);

    }


    @Override
    public void onCreateReport(Activity context, Bundle bundle) {
        super.onCreateReport(context, bundle);
        mContext = context;
    }

    @Override
    public void onRegisterReport(FastRegResult bean, Object... params) {
        if (bean.getUid() == null || bean.getUid().equals("")) {
            GameReportHelper.onEventRegister("eltator", false);
        }
    }

    @Override
    public void onLoginReport(String username, String uid) {
        mUname = username;
        Log.i("eltator", "LogReportSDK: onLoginReport uname: " + mUname);
        // Every login sends the REGISTER post, so the success register event can fire again on
        // each login once the server replies.
        onRegisterReport(RegisterEvent.REGISTER);
    }

    /**
     * Maps the event to the "do" value, and only ROLE_LEVEL_UP carries data as role_level.
     * finalDoParam exists because the anonymous callback can only capture effectively final
     * locals.
     */
    private void onRegisterReport(RegisterEvent registerType, String data) {
        Log.i("eltator", "LogReportSDK: onRegisterReport with servel type， uname: " + mUname);

        String doParam = "";
        String roleLevel = "";
        switch (registerType) {
            case REGISTER:
                doParam = "game_reg";
                roleLevel = "";
                break;
            case ROLE_CREATE:
                doParam = "upt_role";
                roleLevel = "";
                break;
            case ROLE_LEVEL_UP:
                doParam = "upt_role_level";
                roleLevel = data;
                break;
            default:
                break;
        }
        final String finalDoParam = doParam;
        TwHttpUtils.getInstance()
                .post()
                .url(BaseService.TOUTIAO_UP_DATE)
                .addDo(doParam)
                .addParams("ext", "" + mUname)
                .addParams("ad_type", "toutiao")
                .addParams("role_level", roleLevel)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Log.i("eltator", "LogReportSDK 头条校验接口失败 , ret is " + ret + " msg is " + msg + ", do=" + finalDoParam);
                    }

                    @Override
                    protected void onNext(BaseData beans) {
                        Log.i("eltator", "LogReportSDK onRegisterReport头条校验接口成功: " + beans.getMsg() + ", do=" + finalDoParam);

                        // Runs for every event type, so a successful role-create or level-up post
                        // also reports a successful registration.
                        GameReportHelper.onEventRegister("eltator", true);

                    }
                });
    }

    @Override
    public void onUserInfoReport(String opType, String serverId, String serverName, String roleId, String roleName, String roleType, String roleLevel, String partyId, Object... params) {
        super.onUserInfoReport(opType, serverId, serverName, roleId, roleName, roleType, roleLevel, partyId, params);
        if (TextUtils.isEmpty(opType))
            return;
        else if (opType.equals("2")) {
            onCreateRoleReport();
        } else if (opType.equals("4")) {
            onLevelUpReport(roleLevel);
        }
    }

    private void onRegisterReport(RegisterEvent registerType) {
        onRegisterReport(registerType, null);
    }

    private void onCreateRoleReport() {
        onRegisterReport(RegisterEvent.ROLE_CREATE);
    }

    private void onLevelUpReport(String data) {
        onRegisterReport(RegisterEvent.ROLE_LEVEL_UP, data);
    }

    @Override
    public void onOrderReport(TWPayParams mPayParams, Object... params) {
        Log.i("eltator", "LogReportSDK  setCheckout+\n" +
                "  EventUtils.setCheckout(mPayParams.getProductDesc(), mPayParams.getProductName(), mPayParams.getProductId()," +
                "mPayParams.getBuyNum(), true, mPayParams.getProductName(), \"RMB\", true, mPayParams.getPrice());");
        // The float price is cast to int, so 6.99 is reported as 6; the currency is fixed to "RMB"
        // and the log text above is a literal string.
        GameReportHelper.onEventCheckOut(mPayParams.getProductDesc(), mPayParams.getProductName(),
                mPayParams.getProductId(), mPayParams.getBuyNum(), true, mPayParams.getProductName(), "RMB",
                true, (int) mPayParams.getPrice());


    }

    @Override
    public void onPayReport(TWPayParams mPayParams, String payChannel, boolean refreshUserInfo) {
        // A null mPayParams reports nothing; with refreshUserInfo false the purchase is reported
        // at once from local data with its boolean flag false, and otherwise a server query comes
        // first.
        if (mPayParams == null)
            return;

        if (!refreshUserInfo) {
            try {
                GameReportHelper.onEventPurchase(mPayParams.getProductName(), mPayParams.getProductName(),
                        mPayParams.getProductId(), mPayParams.getBuyNum(), payChannel, "RMB",
                        false, (int) mPayParams.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        TwHttpUtils.getInstance()
                .post()
                .url(BaseService.TOUTIAO_UP_DATE)
                .addDo("getRegPayMon")
                .addParams("money", "" + mPayParams.getPrice())
                .addParams("ad_id", "4")
                .addParams("uname", "" + TWSDK.getInstance().getUser().getUsername())
                .addParams("ext", mPayParams.getOrderID())
                .build()
                .execute(new Callback<GetRegPayDayBean>(GetRegPayDayBean.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Log.i("eltator", "LogReportSDK onPayReport getRegPayDay上报onError： " + msg);
                    }

                    @Override
                    protected void onNext(GetRegPayDayBean beans) {
                        if (beans == null)
                            return;
                        try {
                            // The amount comes from the server's money field, not the local price:
                            // "12.5" is parsed as a double and truncated to 12, while non-numeric
                            // text throws NumberFormatException and the purchase is not reported.
                            int registerPayDayAmount = Double.valueOf(beans.getData().getMoney()).intValue();
                            GameReportHelper.onEventPurchase(mPayParams.getProductName(), mPayParams.getProductName(),
                                    mPayParams.getProductId(), mPayParams.getBuyNum(), payChannel, "RMB",
                                    true, registerPayDayAmount);
                            Log.i("eltator", "LogReportSDK onPayReport getRegPayDay上报成功");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void postEltaTor(String doParam, String uid) {
        // Posts with no callback, so the reply and any failure are not handled.
        TwHttpUtils.getInstance()
                .post()
                .url(BaseService.TOUTIAO_UP_DATE)
                .addDo(doParam)
                .addParams("ad_id", "4")
                .addParams("ext", uid)
                .build()
                .execute();
    }

    @Override
    public void onExtension(JSONObject extension) {
        // Only a true "isTest" fires a sample purchase of price 1.0, sent as 1, with the product
        // id and buy count left at the TWPayParams defaults.
        if (extension.has("isTest") && extension.optBoolean("isTest")) {
            TWPayParams params = new TWPayParams();
            params.setPrice(1.0F);
            params.setProductDesc("钻石");
            params.setProductName("钻石");
            try {
                GameReportHelper.onEventPurchase(params.getProductName(), params.getProductName(),
                        params.getProductId(), params.getBuyNum(), "payChannel", "RMB",
                        true, (int) params.getPrice());
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
