package com.lorvarix.driverapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lorvarix.smarterdriver";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "rel";

  public static final int VERSION_CODE = 488;

  public static final String VERSION_NAME = "4.6.11";

  public static final boolean FEATURE_ENV_SELECTOR_ENABLED = false;

  public static final boolean FEATURE_VEHICLE_CHECKS = true;

  public static final boolean FEATURE_BUSINESS_MILEAGE = true;

  public static final boolean FEATURE_SMART_TIRE = false;

  public static final boolean FEATURE_EV = false;

  public static final boolean FEATURE_ONTIME = true;

  public static final boolean DEBUG_TOOLS = false;

  public static final boolean DRIVER_JOB_CREATION = true;

  public static final boolean FEATURE_DRIVER_BEHAVIOUR = true;

  public static final boolean FEATURE_ACCOUNT_SETTINGS = true;

  public static final boolean FEATURE_ONBOARDING_SCREENS = false;

  public static final boolean LOG_LIFECYCLE = true;
}
