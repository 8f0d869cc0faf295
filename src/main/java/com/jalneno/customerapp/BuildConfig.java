package com.jalneno.customerapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalneno.customerapp.production";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chat_production";
  public static final int VERSION_CODE = 416;
  public static final String VERSION_NAME = "1.0.416";
}
