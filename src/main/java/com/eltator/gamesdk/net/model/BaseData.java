/*
 * Gson leaves ret at 0 when it is absent, which Callback treats as failure.
 */
package com.eltator.gamesdk.net.model;

/**
 * 服务器的应答: ret 为 1 表示成功
 */
public class BaseData {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
