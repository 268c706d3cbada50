/*
 * Bridges a page's JavaScript to the game SDK: the page calls these @JavascriptInterface methods
 * with plain strings or JSON text, and they turn those into SDK calls such as logout, payment,
 * role-data submission, cache clearing and opening a URL. Because such calls arrive on a WebView
 * worker thread, switchUser, pay, reportUserInfo and exitGame post their work to the UI thread
 * through the stored activity. removeCache, extensionAction and openUrl do their work directly on
 * the calling thread. The only state kept is the activity given to the constructor.
 */
package com.eltator.gamesdk.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.hardy.logger.Logger;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebJs {
    /**
     * Set once by the constructor; it is both the thread target for runOnUiThread and the context
     * for finishing and starting activities.
     */
    Activity mActivity;
    /**
     * Format pattern for Logger, with %s filled by the message.
     */
    private static final String TAG = "WebJs -> %s";

    public WebJs(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void switchUser() {
        Log.i("eltator", "game logout");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwAPI.getInstance().logout(mActivity);
            }
        });

    }

    @JavascriptInterface
    public void pay(final String buynumber, final String extension, final String price, final String productid, final String productname, final String productdesc, final String roleid, final String rolelevel, final String rolename, final String serverid, final String servername, final String vip) {
        Log.i("eltator", "class twAnd method pay" + " , buynumber = " + buynumber + " extension = " + extension + " price = " + price + " productid = " + productid + " productname = " + productname + " productdesc = " + productdesc + " roleid = " + roleid + " rolelevel = " + rolelevel + " rolename = " + rolename + " serverid = " + serverid + " servername = " + servername + " vip = " + vip);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TWPayParams params = new TWPayParams();
                // All three conversions run before any other setter, so one bad value, e.g. price
                // "6.5", throws inside Str2Int and the return abandons the whole payment without
                // calling pay.
                try {
                    params.setPrice(Str2Int(price));
                    params.setBuyNum(Str2Int(buynumber));
                    params.setRoleLevel(Str2Int(rolelevel));
                } catch (NumberFormatException e) {
                    Log.e("eltator", "pay params--  price , BuyNum , RoleLevel  -- error!!!");
                    return;
                }
                params.setServerId(serverid);
                params.setServerName(servername);
                params.setExtension(extension);
                params.setProductId(productid);
                params.setProductName(productname);
                params.setProductDesc(productdesc);
                params.setRoleId(roleid);
                params.setRoleName(rolename);
                params.setVip(vip);

                // The payment is started with TwBaseInfo.gContext cast to Activity, not with
                // mActivity, so that context must hold an Activity when this runs.
                TwAPI.getInstance().pay((Activity) TwBaseInfo.gContext, params);
            }
        });

    }

    /**
     * Null or "" yields 0 after logging, so a missing price still reaches pay as 0; any other text
     * goes to Integer.valueOf, which throws NumberFormatException for "12.0", " 5" or values
     * beyond int range, and pay catches that.
     */
    private int Str2Int(String param) {
        int result = 0;
        if (!TextUtils.isEmpty(param)) {
            result = Integer.valueOf(param);
        } else {
            Logger.e(TAG, "Str2Int fail,param maybe null or len is 0,will return 0");
        }

        return result;
    }

    @JavascriptInterface
    public void reportUserInfo(final String userinfo) {
        Log.i("eltator", "userinfo = " + userinfo.toString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String dataType;
                String eventType;
                String additionalParameters;
                String serverID;
                String serverName;
                String userId;
                String roleID;
                String roleName;
                String roleLevel;
                String moneyNum;
                String roleCareer;
                String roleSex;
                String roleCreateTime;
                String fight;
                String vipLevel;
                try {
                    // Keys are read with optString, so a missing key becomes "" instead of
                    // failing; only text that is not a JSON object throws, and then submitData is
                    // never called.
                    JSONObject data = new JSONObject(userinfo);
                    dataType = data.optString("dataType");
                    eventType = data.optString("event_type");
                    additionalParameters = data.optString("additional_parameters");
                    serverID = data.optString("serverID");
                    serverName = data.optString("serverName");
                    userId = data.optString("userId");
                    roleID = data.optString("roleID");
                    roleName = data.optString("roleName");
                    roleLevel = data.optString("roleLevel");
                    moneyNum = data.optString("moneyNum");
                    roleCareer = data.optString("role_career");
                    roleSex = data.optString("role_sex");
                    roleCreateTime = data.optString("role_create_time");
                    fight = data.optString("fight");
                    vipLevel = data.optString("vip_level");
                    // Argument order differs from the read order: moneyNum is passed last, after
                    // vipLevel.
                    TwAPI.getInstance().submitData(dataType, eventType, additionalParameters, serverID, serverName, userId, roleID, roleName, roleLevel, roleCareer, roleSex, roleCreateTime, fight, vipLevel, moneyNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @JavascriptInterface
    public void exitGame() {
        Log.i("eltator", "exitGame");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mActivity.finish();
                // finish alone would only close the activity; System.exit(0) then ends the whole
                // process, so nothing queued after this runs.
                System.exit(0);
            }
        });
    }

    @JavascriptInterface
    public void removeCache(String jsonStr) {
        // Runs on the JavaScript thread; only strInfo 2 clears the WebView cache, and a missing or
        // non-numeric strInfo makes getInt throw, which is caught and printed.
        try {
            JSONObject object = new JSONObject(jsonStr);
            int strInfo = object.getInt("strInfo");
            switch (strInfo) {
                case 2:
                    WebViewCacheInterceptorInst.getInstance().clearCache();
                    break;
                default:
                    break;

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void extensionAction(String jsonStr) {
        Log.d("WebJs", jsonStr);
        try {
            // Expects {"action": ..., "data": {...}}; both keys are required, so a missing data
            // object throws before the switch, and any action other than "open_url" is ignored.
            JSONObject jsonObject = new JSONObject(jsonStr);
            String action = jsonObject.getString("action");
            JSONObject data = jsonObject.getJSONObject("data");
            switch (action) {
                case "open_url":
                    openUrl(data);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void openUrl(JSONObject data) {
        // optInt gives 0 when type is absent, and optString gives "" for a missing url, which the
        // check below returns on. Type 0 does nothing, type 1 opens the URL in TwCommonWebActivity
        // through the "url" extra, and other types only log a warning.
        int type = data.optInt("type");
        String url = data.optString("url");
        if (url == null || url.equals("")) {
            return;
        }
        switch (type) {
            case 0:

                break;
            case 1:
                mActivity.startActivity(new Intent(mActivity, TwCommonWebActivity.class).putExtra("url", url));
                break;
            default:
                Logger.w("WebJS->openUrl 找不到相应处理");
                break;

        }
    }
}
