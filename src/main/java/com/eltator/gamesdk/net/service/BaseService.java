/*
 * Paths carry no leading slash; TwHttpUtils resolves them against tw_base_url.
 */
package com.eltator.gamesdk.net.service;

/**
 * 平台服务器的接口, 相对于设置 tw_base_url
 */
public class BaseService {
    public static final String FAST_REG = "user/fast_reg";
    public static final String TOUTIAO_UP_DATE = "toutiao/up_date";
}
