package com.eltator.tanwanh5demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltator.h5.tftl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tw_1803_tft_jrtt";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
}
