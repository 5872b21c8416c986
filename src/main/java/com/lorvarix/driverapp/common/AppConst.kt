/*
 * Collects the app's fixed values in one stateless object: log tags, preference keys, keys for
 * passing data, action and message strings, status and unit values, regex patterns for cold chain
 * readings, and a few delays and limits. Each entry is a const val, so Kotlin copies its value
 * into every place that reads it when that code is compiled. A changed value only reaches code
 * that is rebuilt. No call order is needed.
 */
package com.lorvarix.driverapp.common

object AppConst {
    // region Tag
    const val TAG = "Driver App"
    const val TAG_LIBINIT = "LibInit"
    const val TAG_REFRESH = "Refresh"
    const val TAG_VCH = "VehicleChecks_tag"
    const val TAG_AWS = "AWS_tag"
    const val TAG_TIMER = "Timer"
    const val TAG_TESTLOG = "SDTestLog"
    const val TAG_EXPENSE = "Expense_tag"
    const val TAG_ONTIME = "OnTime_tag"
    const val TAG_JOB_ADDONS = "JobAddons"
    const val TAG_VCH_ENTITLEMENT = "VCEntitlement"
    // endregion

    // region Shared Preference Name
    const val DRIVER_APP_PREFS_NAME = "Lorvarix_DriverApp_Prefs"

    /**
     * Preference keys match by exact text, so renaming one leaves any value saved under the old
     * key unreachable. Keys stored in the same preferences file must also differ from each other,
     * or one setting overwrites another. Renaming DRIVER_APP_PREFS_NAME likewise opens an empty
     * file, because data saved under the old name stays in the old file.
     */
    const val PREFS_PORTRAIT_USER_COLUMNS = "prefs_portrait_user_columns"
    const val PREFS_LANDSCAPE_USER_COLUMNS = "prefs_landscape_user_columns"
    const val PREFS_FILTER_AVAILABLE_ONLY = "filter_available_only"
    const val PREFS_FILTER_POWER_CATEGORY = "filter_power_category"
    const val PREFS_JOB_ADDONS_LAST_FETCHED = "prefs_job_addons_last_fetched"

    const val USER_LOGGED_IN = "user_logged_in"
    const val PREFS_LOCATION_EXPLAINED = "prefs_location_explained"

    const val PREFS_FCM_TOKEN = "prefs_fcm_token"
    // endregion

    const val PURPOSES_MAX_COUNT = 12

    const val KEY_ELAPSED_TIME = "elapsed_time"
    /**
     * These two are Long literals, unlike most numeric constants here, which are Int;
     * CLICK_THROTTLING_DELAY (600) is twice UI_UPDATE_DELAY (300).
     */
    const val UI_UPDATE_DELAY = 300L
    const val CLICK_THROTTLING_DELAY = 600L

    const val REFRESH_ON_TIME_JOB_LIST = "refresh_ontime_job_list"

    const val ACTIVITY_BIOMETRIC_REQUEST_CODE = 1138

    /**
     * Being negative, this sentinel lies outside any range of non-negative ids, counts or
     * zero-based indices, so it cannot be confused with a real first entry at 0.
     */
    const val UNDEFINED = -1

    const val DEFAULT_POPUP_LENGTH = 5000

    const val CHECK_TEMPLATE_ID = "checkTemplateId"
    const val DATA_CUSTOMER_ID = "customerId"
    const val DATA_TEMPLATE_ID = "template_id"
    const val DATA_PERSON_ID = "person_id"
    const val DATA_LAST_VCH_COMPLETED_TIME = "latest_completed_vehicle_check_time"
    const val DATA_EMAILS = "emails"
    const val DATA_ENTITLEMENT = "entitlement"

    const val DATA_JOURNEY_CLASSIFICATION = "journey_classification"
    const val DATA_JOURNEY_MONTH_INDEX = "journey_month_index"
    const val DATA_JOURNEY_TYPE = "journey_type"

    // region asset
    const val DATA_ASSET_ID = "asset_id"
    /**
     * DATA_ASSET_NAME and DATA_ASSET_TYPE hold the same text as ASSET_NAME and ASSET_TYPE further
     * down, so in one Bundle or map they address the same entry.
     */
    const val DATA_ASSET_NAME = "asset_name"
    const val DATA_ASSET_REGISTRATION = "asset_registration"
    const val DATA_ASSET_TYPE = "asset_type"
    // endregion

    const val DATA_ASSET_UNTRACKED_VEHICLE = "asset_untracked_vehicle"
    const val DATA_ASSET_EXPAND_LAST_VCH = "asset_expand_last_vch"

    // The Actions to perform in OnTime Jobs List
    const val NAVIGATE_TO_ONTIME_JOB_DETAIL = "navigate_to_job_details"
    const val JOB_CHANGE_ACTION = "job_change_action"
    const val JOB_CHANGE_LABEL = "job_change_label"

    // Defect photo support
    const val DATA_DEFECT_DIALOG_PHOTOS = "defect_dialog_photos"
    const val DATA_DEFECT_DIALOG_PHOTOS_DELETED = "defect_dialog_photos_deleted"
    const val DATA_DEFECT_DIALOG_DESCRIPTION = "defect_dialog_description"
    const val DATA_DEFECT_DIALOG_IS_NON_ROAD_WORTHY = "defect_dialog_is_non_road_worthy"
    const val DATA_ISSUE_SELECTED_OPTION_TEXT = "issue_selected_option_text"

    const val DATA_ISSUES_STATES = "issues_states"
    const val DATA_ISSUE_DEFECTS = "issue_defects"

    const val defaultFilterEventSending = false
    const val defaultEnableMixPanelEventSending = true

    const val HAS_DRIVER_CONFIGURED = "has_driver_configured"

    const val VIEW_LATEST_VEHICLE_CHECK = "latest_vehicle_check"

    /**
     * Evaluates to 15 * 60 * 1000 = 900000, an Int that fits easily in Int range; storing it in a
     * Long property needs toLong(), since Kotlin does not widen implicitly.
     */
    const val CONFIG_RESTART_NOTICE_DURATION = 15 * 60 * 1000 // 15 minutes

    /**
     * These codes are Strings of digits, not numbers, so a match must compare against the same
     * text; Kotlin will not compare a String with an Int such as 2001.
     */
    const val DRIVER_PRIVACY_OFF = "2001"
    const val DRIVER_PRIVACY_TODAY = "2002"
    const val DRIVER_PRIVACY_NEXT = "2003"
    const val DRIVER_PRIVACY_ERROR = "2000"

    // Cold Chain custom key
    const val defaultColdChainEventKey = "coldChainTemperature"
    /**
     * The doubled backslashes leave the runtime text C(\d+)TEMP. As a regex, it matches C, one or
     * more digits and TEMP, with group 1 holding the digits: C12TEMP gives 12. The digits must be
     * followed directly by TEMP, so C1SUPPLYTEMP does not match here but does match
     * defaultColdChainSupplyTempKey.
     */
    const val defaultColdChainCTempKey = "C(\\d+)TEMP"
    const val defaultColdChainTTempKey = "T(\\d+)TEMP"
    const val defaultColdChainWTempKey = "W(\\d+)TEMP"
    /**
     * Shares the W prefix and digit group with defaultColdChainWTempKey and differs only in the
     * suffix, so W3INPUT matches this pattern while W3TEMP matches that one, with 3 in group 1
     * either way.
     */
    const val defaultColdChainDoorKey = "W(\\d+)INPUT"
    const val defaultColdChainSupplyTempKey = "C(\\d+)SUPPLYTEMP"
    const val defaultColdChainSetpointKey = "C(\\d+)SETPOINT"

    const val MIXPANEL_LIVE_TOKEN = "YOUR_MIXPANEL_TOKEN"

    const val NEW_VEHICLE_CHECK_ACTION = "new_vehicle_check_action"

    // region Driver Analytics

    // Driver Analytics Data Request Success Messages
    const val DRIVER_BEHAVIOUR_DATA_REQUEST_SUCCESS = "Driver Behaviour Data Request Success"

    // Driver Analytics Data Request Failure Messages
    const val DRIVER_BEHAVIOUR_DATA_REQUEST_ERROR = "Driver Behaviour Data Request Error"

    /**
     * These values are PascalCase, unlike the snake_case key below them, so any lookup must use
     * exactly this spelling and case.
     */
    const val DRIVER_BEHAVIOUR_DRIVING_PERCENTAGE = "DrivingPercentage"
    const val DRIVER_BEHAVIOUR_SPEEDING_PERCENTAGE = "SpeedingPercentage"
    const val DRIVER_BEHAVIOUR_HARSH_EVENTS_PERCENTAGE = "HarshEventsPercentage"
    const val DRIVER_BEHAVIOUR_LAST_UPDATE_TIME = "driver_behaviour_last_update_time"

    // endregion

    // region Job Creation
    const val BUGFENDER_API_KEY = "YOUR_BUGFENDER_API_KEY"
    const val DRIVER_NOTES = "driver_notes"
    // endregion

    // region On Time Info Popup
    const val ONTIME_JOB_FILTER_DATE = "ontime_job_filter_date"
    const val ONTIME_INFO_POPUP_SHOWN_AT = "ontime_info_popup_shown_at"
    // endregion

    const val SHOW_JUST_PHOTOS = "show_photos_only"

    const val ONBOARDING_IS_LAUNCHED = "onboarding_has_been_started"
    const val ONBOARDING_IS_SHOWN = "onboarding_has_been_shown_to_user"

    // On Time job draft saving
    const val USE_JOB_DRAFT = "use_existing_job_draft"
    const val DATA_JOB_DRAFT = "ontime_job_draft"
    const val DATA_JOB_CREATED_TIMESTAMP = "ontime_job_created_timestamp"
    const val JOB_SIGNER_NAME = "ontime_job_signer_name"

    const val NETWORK_CONNECTION_EXCEPTION_ERROR = "Network Connection Error"
    const val REFRESH_TOKEN_EXCEPTION_ERROR = "Invalid Refresh Token Error"
    const val GENERAL_EXCEPTION_ERROR = "An Exception Occurred"

    // Maps constants
    const val ONTIME_CACHED_IMAGE = "ontime_cached_image"
    const val ONTIME_CACHED_THUMBNAIL = "ontime_cached_thumbnail"

    const val ONTIME_REFRESH_ELAPSED_TIME = "ontime_refresh_elapsed_time"

    // region general business logic exception
    const val REFRESH_SETTINGS_REFRESH_TOKEN_EXCEPTION = "REFRESH SETTINGS ERROR: REFRESH TOKEN EXCEPTION"
    // endregion

    // region vehicle checks action
    const val VEHICLE_CHECKS_UPLOAD_FAILURE = "Vehicle checks upload failure"
    const val VEHICLE_CHECKS_DATA_INSERTION_ERROR = "Vehicle Checks Data Insertion Error"
    // endregion

    // region on time action
    const val WORK_TASK_FLOW_SUBMISSION_SUCCESS = "work_task_flow_submission_success"
    const val WORK_TASK_FLOW_SUBMISSION_FAILURE = "work_task_flow_submission_failure"
    const val WORK_TASK_FLOW_IMAGE_SUBMISSION_SUCCESS = "work_task_flow_image_submission_success"
    const val WORK_TASK_FLOW_IMAGE_SUBMISSION_FAILURE = "work_task_flow_image_submission_failure"
    const val WORK_TASK_FLOW_SIGNATURE_SUBMISSION_SUCCESS = "work_task_flow_signature_submission_success"
    const val WORK_TASK_FLOW_SIGNATURE_SUBMISSION_FAILURE = "work_task_flow_signature_submission_failure"
    // endregion

    // region On Time job detail actions
    const val ACTION_VEHICLE_CHECK = "action_vehicle_check"
    const val ACTION_VEHICLE_ASSIGNMENT = "action_vehicle_assignment"
    // endregion

    const val ONTIME_VEHICLE_ASSET_ID_QUERY = "ontime_assetId_query"

    // region message param
    const val JOB_STATUS = "job_status"
    const val JOB_IS_LINKED = "is_linked"
    const val IS_ASSIGNED = "is_assigned"
    /**
     * The bare value "id" is generic, so it collides with any other key spelled "id" placed in the
     * same Bundle or map.
     */
    const val JOB_ID = "id"
    const val JOB_TITLE = "title"
    /**
     * ASSET_ID is "assetId" while DATA_ASSET_ID is "asset_id", so the two are not interchangeable
     * even though both name an asset id.
     */
    const val ASSET_ID = "assetId"
    const val ASSET_NAME = "asset_name"
    const val ASSET_TYPE = "asset_type"
    /**
     * As with the privacy codes, these are digit Strings, so a status check must compare text, not
     * an Int.
     */
    const val VEHICLE_ASSIGNMENT_SUCCESS = "1000"
    const val VEHICLE_ASSIGNMENT_FAILURE = "1004"

    const val VEHICLE_CHECKS_PHOTO_SUBMISSION_ERROR = "Vehicle Check Photo Submission Error"
    const val VEHICLE_CHECKS_PHOTO_UUID_ERROR = "no stored UUID"
    const val VEHICLE_CHECKS_PHOTO_NOT_FOUND_ERROR = "photo file path not found"
    const val VEHICLE_CHECKS_SUBMISSION_ERROR = "Vehicle Check Submission Error"
    const val SUBMITTED_DATE = "submittedDate"
    const val ASSET_IS_PERMANENT = "asset_is_perm"
    const val ASSET_IS_TEMP = "asset_is_temp"
    // endregion

    // region vehicle status
    const val STATUS_ONLINE = "online"
    const val STATUS_OFFLINE = "offline"
    const val STATUS_NO_VEHICLE_ASSIGNED = "no_vehicle_assigned"
    const val STATUS_UNTRACKED = "untracked_vehicle"
    const val STATUS_NO_VEHICLE_SELECTION = "no_vehicle_available"
    // endregion

    // region error message
    const val BUSINESS_MILEAGE_SUBMISSION_EXPENSE_ERROR = "Business Mileage Submission Error"

    const val JOURNEY_DATA_REQUEST_SUCCESS = "Journey Data Request Success"
    const val JOURNEY_DATA_REQUEST_ERROR = "Journey Data Request Error"

    const val JOURNEY_EXPENSE_UPLOAD_SUCCESS = "Journey Expense Upload Success"
    const val JOURNEY_EXPENSE_UPLOAD_FAILURE = "Journey Expense upload failure"

    const val JOURNEY_EXPENSE_SUBMISSION_ERROR = "Journey Expense Submission Error"

    // The Odometer and Distance units for Vehicle Checks
    const val ODOMETER_TYPE_CAN = "CAN"
    const val CHECKS_PREFERENCE_UNIT = "ChecksUnit"
    /**
     * UNITS_KM is lower case and DISTANCE_KM upper case; Kotlin String equality is case-sensitive
     * by default, so "km" == "KM" is false unless equals is called with ignoreCase = true.
     */
    const val UNITS_KM = "km"

    const val DISTANCE_KM = "KM"
    const val DISTANCE_MILE = "MILE"

    const val ENVIRONMENT = "env"

    /**
     * Environment values are upper case, while the flavour names below are mixed case, such as
     * "INT2" against "Int2EnvTest", so neither can be compared directly with the other.
     */
    const val ENVIRONMENT_LIVE = "LIVE"
    const val ENVIRONMENT_QA = "QA"

    const val ENVIRONMENT_INT2 = "INT2"
    const val ENVIRONMENT_POC = "POC"

    const val FLAVOUR_INT2_ENV_TEST = "Int2EnvTest"
    const val FLAVOUR_LIVE_ENV_TEST = "LiveEnvTest"

    /**
     * Unlike most keys here, this value contains spaces, so it must be matched exactly as written,
     * spaces included.
     */
    const val CANCEL_ALL_JOBS = "cancel all jobs"
    const val USER_ACTION = "user_action"

    const val FLAVOUR_REL = "rel"

    const val DEVICE_COMPACT = "COMPACT"
    const val DEVICE_EXPANDED = "EXPANDED"
    const val DEVICE_MEDIUM = "MEDIUM"

    /**
     * The unicode escape yields a single character, so this String has length 1.
     */
    const val DOT_SYMBOL = "\u2219"

    const val REMOTE_CONFIG_LOCAL_CACHE = "remote_config_local_copy"

    // Speeding
    const val SPEEDING_DETAIL_REPORT = "speeding_detail_report"
}
