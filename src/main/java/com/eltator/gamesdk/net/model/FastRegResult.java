/*
 * uid can come back empty; TwAPI then reports a registration but no login.
 */
package com.eltator.gamesdk.net.model;

/**
 * 快速注册的应答, 也是当前登录的用户
 */
public class FastRegResult extends BaseData {
    private String uid;
    private String username;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
