/*
 * Turns a raw answer body into the bean class given to the constructor and calls one of two hooks;
 * TwHttpUtils calls onResponse on the main thread.
 */
package com.eltator.gamesdk.net.http;

import com.eltator.gamesdk.net.model.BaseData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 把服务器的 JSON 应答解析成 T, 在主线程回调
 */
public abstract class Callback<T extends BaseData> {
    /**
     * Kept because T is erased at runtime, and Gson needs the concrete class.
     */
    private final Class<T> mClass;

    public Callback(Class<T> clazz) {
        mClass = clazz;
    }

    protected abstract void onError(int ret, String msg);

    protected abstract void onNext(T beans);

    /** body 为应答, 连接失败时 error 不为 null */
    void onResponse(String body, Exception error) {
        if (error != null) {
            onError(-1, error.toString());
            return;
        }
        T beans;
        try {
            beans = new Gson().fromJson(body, mClass);
        } catch (JsonParseException e) {
            onError(-1, e.toString());
            return;
        }
        // Only ret 1 succeeds. {"ret":0,"msg":"refused"} gives onError(0, "refused"), and a blank
        // body makes Gson return null, which gives onError(-1, "empty answer").
        if (beans != null && beans.getRet() == 1)
            onNext(beans);
        else
            onError(beans == null ? -1 : beans.getRet(), beans == null ? "empty answer" : beans.getMsg());
    }
}
