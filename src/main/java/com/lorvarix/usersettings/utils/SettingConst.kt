/*
 * Holds the shared constants for the settings module: HTTP header names, display labels, operation
 * error codes, the preferences file name, a default mileage rate and Firebase filter keys.
 * Utils.pickFirebaseFeaturesForFilter checks enabled feature names against five FeatureKey entries
 * and maps each match to one of the FIREBASE_FILTER_FEATURE values.
 */
package com.lorvarix.usersettings.utils

object SettingConst {
    const val CONTENT_LENGTH = "Content-Length"
    const val AUTHORIZATION = "Authorization"
    const val ACCEPT = "Accept"
    const val NO_AUTHENTICATION = "No-Authentication"
    const val DEFAULT_TOKEN_TYPE = "Bearer"
    const val CONTENT_ENCODING = "Content-Encoding"
    const val ACCEPT_ENCODING = "Accept-Encoding"
    const val UNIT_SETTINGS = "Unit Settings"
    const val USER_SETTINGS = "User Settings"
    const val ERROR_USER_CREDENTIALS_MSG = "Can't retrieve user Id at this moment"
    const val CUSTOMER_ID = "Customer Id"
    const val CUSTOMER_NAME = "Customer Name"
    const val NAME = "Name"
    const val EMAIL_ADDRESS = "Email Address"
    const val PERSON_ID = "Person Id"
    const val APP_NAME_TAG = "MOBILE SETTINGS"
    /**
     * These codes are strings, the same type Utils.parseError returns for errorCode, so the two
     * can be compared directly.
     */
    const val ERROR_UNASSIGN_OPERATION = "12005"
    const val ERROR_ASSIGN_OPERATION = "12004"
    const val VEHICLE_ASSIGN_SUCCESS = ""
    const val VEHICLE_UNASSIGN_SUCCESS = ""
    const val SETTINGS_SHARED_PREFERENCE = "Encrypted_prefs"
    const val ERROR_RETRIEVING_VEHICLES_MSG = "Error retrieving Vehicles"
    const val DEFAULT_MILEAGE_RATE = 0.2
    /**
     * These five values are the only text Utils.pickFirebaseFeaturesForFilter puts into its
     * result.
     */
    const val FIREBASE_FILTER_FEATURE_ONTIME = "ontime_jobs"
    const val FIREBASE_FILTER_FEATURE_VCH = "vehicle_check"
    const val FIREBASE_FILTER_FEATURE_EXPENSES = "expenses"
    const val FIREBASE_FILTER_FEATURE_BEHAVIOUR = "behaviour"
    const val FIREBASE_FILTER_FEATURE_CREATE_JOBS = "create_jobs"

    /**
     * Each entry carries the feature name string as it appears in an enabled-features array, so
     * lookups use featureName and not the enum name; for example, FEATURE_ONTIME_FUNCTIONALITY
     * matches "job_driver".
     */
    enum class FeatureKey(val featureName: String) {
        FEATURE_TE_MOBILE("TE_mobile"),
        FEATURE_DRIVER_ID_PRIVACY("use_temporary_privacy"),
        FEATURE_VEHICLE_CHECKS_MOBILE_APP("vehicle_checks_mobile_application"),
        FEATURE_ONTIME_FUNCTIONALITY("job_driver"),
        FEATURE_DRIVER_BEHAVIOUR_CWS("driver_behaviour_cws"),
        FEATURE_DRIVER_ASSIGNMENT("driver_vehicle_assignment"),
        FEATURE_COLD_CHAIN("map_tracking_container"),
        FEATURE_ONTIME_CREATE_JOBS("job_driver_create_jobs"),
        FEATURE_ONTIME_JOB_MANAGER("job_manager"),
        FEATURE_SMART_TIRE("smart-tire-driver-mobile")
    }
}
