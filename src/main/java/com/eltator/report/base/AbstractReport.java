/*
 * Plugin contract that TwAPI reports through. init calls initLogReport and onCreateReport, and
 * fast registration calls onRegisterReport and, with a uid, onLoginReport. pay and submitData
 * reach the order, pay, user-info and extension methods. The three non-abstract methods do nothing
 * unless a subclass overrides them.
 */
package com.eltator.report.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.FastRegResult;

import org.json.JSONObject;

/**
 * 上报插件: SDK 把它的事件交给插件
 */
public abstract class AbstractReport {

    public void initLogReport(Application application) {
    }

    public void onCreateReport(Activity context, Bundle bundle) {
    }

    public abstract void onRegisterReport(FastRegResult bean, Object... params);

    public abstract void onLoginReport(String username, String uid);

    public void onUserInfoReport(String opType, String serverId, String serverName, String roleId, String roleName, String roleType, String roleLevel, String partyId, Object... params) {
    }

    public abstract void onOrderReport(TWPayParams mPayParams, Object... params);

    public abstract void onPayReport(TWPayParams mPayParams, String payChannel, boolean refreshUserInfo);

    public abstract void onExtension(JSONObject extension);
}
