package com.lanvilix.zhenlian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lanvilix.wenzt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gongxyf";
  public static final int VERSION_CODE = 432;
  public static final String VERSION_NAME = "4.3.2";
  public static final int IS_DOCTOR_VERSION = 0;
  public static final String WX_APP_ID = "未配置";
  public static final String WX_APP_SERCET = "未配置";
  public static final int OEM_APP_ID = 3;
  public static final int SERVICE_INDEX = 1;
  public static final String APP_PAGE_NAME = "com.lanvilix.wenzt";
  public static final String APP_FILE_PATH = "wenzt";
}
