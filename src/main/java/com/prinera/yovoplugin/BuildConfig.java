package com.prinera.yovoplugin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prinera.yovoplugin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "5.4.";
  // Field from build type: release
  public static final String _URL_CRASH_REPORT = "http://cr.adplugin.example/";
  // Field from build type: release
  public static final String _URL_EVENT = "http://event.adplugin.example/";
  // Field from build type: release
  public static final String _URL_EXCHANGE = "http://exch.adplugin.example/";
  // Field from build type: release
  public static final int _HTTP_READ_TIMEOUT = 6100;
  // Field from build type: release
  public static final int _HTTP_CONNECT_TIMEOUT = 4181;
  // Field from build type: release
  public static final String _URL_QURATOR = "http://q5.adplugin.example/";
  // Field from build type: release
  public static final Long _MIN_REQUEST_PERIOD_ADUTIN = 89000L;
  // Field from build type: release
  public static final Long _TIMER_TO_NEXT_LOAD_SCENARIO = 13L;
  // Field from build type: release
  public static final Long _TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL = 8L;
  // Field from build type: release
  public static final String _URL_SESSION = "http://session.adplugin.example/";
  // Field from build type: release
  public static final String _URL_YOVO_ADS = "http://ads.adplugin.example/";
}
