/*
 * Routes app analytics to Mixpanel, passes user identity and feature lists to a caller-supplied
 * Crashlytics callback, and turns Bugfender remote logging on and off, all through static state in
 * one companion object. initialise must run first: it stores the token and the master send switch,
 * and any method that fetches a Mixpanel instance throws before then. Every trackEvent and
 * trackError overload funnels into sendEventToMixpanel, which checks the switches and a
 * per-priority filter before tracking, then writes a local log line. setUserProperties registers
 * identity after login, and clearUserProperties tracks logout, flushes and resets.
 */
package com.lorvarix.analyticslogging

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.bugfender.sdk.Bugfender
import com.lorvarix.analyticslogging.interfaces.CrashlyticsCallback
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import java.util.ArrayList

/**
 * Holds no instance state; everything lives in the companion, so configuration set through any
 * setter applies process-wide to all callers.
 */
class Analytics {
    /**
     * An event's name is what Mixpanel records; its priority only selects which of the three
     * filter flags in sendEventToMixpanel applies. Being a data class, two events with the same
     * name and priority compare equal.
     */
    data class Event(val name: String, val priority: Priority = Priority.NORMAL) {
        enum class Priority {
            HIGH,
            NORMAL,
            LOW
        }
        companion object {
            // Event Priority value will decide whether events are sent to server
            fun createEvent(name: String, priority: Priority = Priority.NORMAL) = Event(name, priority)
        }
    }

    /**
     * The private flags below are read on every send; their defaults mean nothing reaches Mixpanel
     * until initialise passes sendEvents = true, while the global switch starts on and no priority
     * is filtered.
     */
    companion object {

        // Java centric solution instead of using `lateinit` value.
        private var mixpanelToken: String? = null
        /**
         * Master switch, checked before the Mixpanel instance is even fetched, so when it is false
         * no other flag matters.
         */
        private var sendEvents: Boolean = false
        /**
         * Second switch, checked inside the lock together with the priority filters; unlike
         * sendEvents it can be changed after initialise through setEnableMixPanelSending.
         */
        private var enableMixPanelEventSending: Boolean = true
        /**
         * A true value suppresses every event of that priority; the filters are independent, so
         * setting all three blocks everything just as turning off the global switch does.
         */
        private var shouldFilterLowPriorityEventSending = false
        private var shouldFilterNormalPriorityEventSending = false
        private var shouldFilterHighPriorityEventSending = false

        // Common event properties
        const val PROPERTY_USER_ID = "id"
        /**
         * The Mixpanel super-property keys (id, company, companyName, application) differ from the
         * keys put into the Crashlytics bundle (user_id, customer_id); enabled_features is used in
         * both, with an index suffix.
         */
        const val PROPERTY_CUSTOMER_ID = "company"
        const val PROPERTY_FIREBASE_CUSTOMER_ID = "customer_id"
        const val PROPERTY_FIREBASE_USER_ID = "user_id"
        const val PROPERTY_CUSTOMER_NAME = "companyName"
        const val PROPERTY_ENABLED_FEATURES = "enabled_features"
        const val PROPERTY_APP_NAME = "application"

        // Event names
        val EVENT_LOGIN = Event.createEvent("user_login", Event.Priority.HIGH)
        val EVENT_LOGOUT = Event.createEvent("user_logout", Event.Priority.HIGH)
        /**
         * Events created without a priority are NORMAL, as here, so they are governed by
         * shouldFilterNormalPriorityEventSending.
         */
        val EVENT_ERROR = Event.createEvent("error_event")
        val EVENT_DASHBOARD_OPENED = Event.createEvent("dashboard_opened", Event.Priority.LOW)
        val EVENT_PULL_TO_REFRESH = Event.createEvent("pull_to_refresh")
        val EVENT_ASSIGN_TO_VEHICLE = Event.createEvent("assign_to_vehicle")
        val EVENT_RELEASE_ASSIGNMENT = Event.createEvent("release_assignment")
        val EVENT_ACTIVATE_PRIVACY = Event.createEvent("activate_privacy")
        val EVENT_RELEASE_PRIVACY = Event.createEvent("release_privacy")
        val EVENT_CHECK_CONFIRMED = Event.createEvent("check_confirmed")
        val EVENT_VEHICLE_LIST_OPENED = Event.createEvent("vehicle_list_opened")
        val EVENT_EXISTING_DEFECTS_SHOWN = Event.createEvent("existing_defects_shown")
        val EVENT_VEHICLE_TEMPLATE_SELECTED = Event.createEvent("vehicle_template_selected")
        val EVENT_NON_ROADWORTHY_DEFECT = Event.createEvent("non_roadworthy_defect")
        val EVENT_CHECK_SUBMITTED = Event.createEvent("check_submitted", Event.Priority.HIGH)
        val EVENT_UPLOAD_SCHEDULED = Event.createEvent("upload_scheduled", Event.Priority.LOW)
        val EVENT_PHOTO_UPLOAD_SCHEDULED = Event.createEvent("photo_upload_scheduled", Event.Priority.LOW)
        val EVENT_PHOTO_UPLOADED = Event.createEvent("photo_uploaded")
        val EVENT_PHOTO_REJECTED = Event.createEvent("photo_rejected", Event.Priority.HIGH)
        val EVENT_PHOTO_UPLOAD_FAILED = Event.createEvent("photo_failed_upload", Event.Priority.HIGH)
        val EVENT_CHECK_PHOTO_UPLOAD_COMPLETE = Event.createEvent("photo_check_upload_complete", Event.Priority.HIGH)
        val EVENT_CHECK_PHOTO_UPLOAD_INCOMPLETE = Event.createEvent("photo_check_upload_incomplete", Event.Priority.HIGH)
        val EVENT_CHECK_UPLOADED = Event.createEvent("check_uploaded")
        val EVENT_CHECK_FAILED_UPLOAD = Event.createEvent("check_failed_upload", Event.Priority.HIGH)
        val EVENT_CHECK_CLEANED_UP = Event.createEvent("check_cleaned_up", Event.Priority.LOW)
        val IMAGE_RESIZE_FAILED = Event.createEvent("image_resize_failed")
        val EVENT_ONTIME_HOME_WIDGET = Event.createEvent("ontime_home_widget")
        val EVENT_ONTIME_QUICK_ACTION = Event.createEvent("ontime_quick_action")
        val EVENT_ONTIME_JOB_TRANSITION = Event.createEvent("ontime_job_transition")
        val EVENT_ACCOUNT_DETAILED_OPENED = Event.createEvent("account_detailed_opened")
        val EVENT_TUTORIAL_CLICKED = Event.createEvent("tutorial_clicked")
        val EVENT_PRODUCT_TOUR_CLICKED = Event.createEvent("product_tour_clicked")
        val EVENT_DATA_REQUEST = Event.createEvent("data_request", Event.Priority.HIGH)
        val EVENT_PICK_PHOTO = Event.createEvent("choose_Image")
        val EVENT_ONTIME_ATTACHMENT_CLICKED = Event.createEvent("ontime_attachment_clicked")
        val EVENT_ONTIME_WORKFLOW_FAILED_SUBMISSION = Event.createEvent("workflow_failed_submission", Event.Priority.HIGH)
        val EVENT_ONTIME_WORKFLOW_FAILED_IMAGE_UPLOAD = Event.createEvent("workflow_failed_image_submission", Event.Priority.HIGH)
        val EVENT_ONTIME_WORKFLOW_FAILED_SIGNATURE_UPLOAD = Event.createEvent("workflow_failed_signature_submission", Event.Priority.HIGH)
        val EVENT_ONTIME_WORKFLOW_IMAGE_UPLOAD = Event.createEvent("workflow_image_submission_complete", Event.Priority.HIGH)
        val EVENT_JOURNEY_DASHBOARD = Event.createEvent("journey_dashboard")
        val EVENT_JOURNEY_SUBMITTED = Event.createEvent("journey_submitted", Event.Priority.HIGH)
        val EVENT_JOURNEY_ADD_NEW = Event.createEvent("journey_add_new", Event.Priority.HIGH)
        val EVENT_JOURNEY_MONTH_CHANGED = Event.createEvent("journey_month_changed", Event.Priority.LOW)
        val EVENT_JOURNEY_CLASSIFICATION_STARTED = Event.createEvent("journey_classification_started", Event.Priority.LOW)
        val EVENT_JOURNEY_CLASSIFIED = Event.createEvent("journey_classified", Event.Priority.LOW)
        val EVENT_JOURNEY_VIEW_CLASSIFIED = Event.createEvent("journey_view_classified", Event.Priority.LOW)
        val EVENT_BEHAVIOUR_OPENED = Event.createEvent("behaviour_opened", Event.Priority.HIGH)
        val EVENT_BEHAVIOUR_INFO_CLICKED = Event.createEvent("behaviour_info_clicked")
        val EVENT_BEHAVIOUR_SELECTED = Event.createEvent("behaviour_selected")
        val EVENT_REFRESH_TOKEN_FAILURE = Event.createEvent("refresh_token_failure",Event.Priority.HIGH)

        val EVENT_NO_DRIVER_ACCOUNT = Event.createEvent("no_driver_account",Event.Priority.LOW)
        val EVENT_KOIN_INIT_ERROR = Event.createEvent("koin_init_error",Event.Priority.HIGH)

        val EVENT_NETWORK_ERROR = Event.createEvent("network_error",Event.Priority.HIGH)

        /**
         * User leaves any screen of the Fragment currently visible
         */
        val EVENT_ACTIVITY_FRAGMENT_DESTROYED = Event.createEvent("activity_fragment_destroyed",Event.Priority.LOW)

        val EVENT_TABLET_ACTIVITY_START = Event.createEvent("tablet_activity_start")

        /**
         * Arbitrary event to track different Windows size classes
         */
        val EVENT_DEVICE_WINDOW_CLASS = Event.createEvent("device_window_class",Event.Priority.LOW)

        val EVENT_ONTIME_ANSWERS_SCHEDULED = Event.createEvent("ontime_answers_scheduled", Event.Priority.LOW)
        val EVENT_ONTIME_ANSWERS_UPLOADED = Event.createEvent("ontime_answers_uploaded", Event.Priority.LOW)
        val EVENT_ONTIME_ANSWERS_ERROR = Event.createEvent("ontime_answers_failed_upload", Event.Priority.HIGH)


        //Event properties
        const val PROPERTY_TODAY = "today"

        /**
         * PROPERTY_ERROR_NAME is the key trackError fills with an event's name; the rest are keys
         * callers put in their own JSONObject.
         */
        const val PROPERTY_ERROR_NAME = "error_name"
        const val PROPERTY_ERROR_CODE = "error_code"
        const val PROPERTY_MARKED = "marked"
        const val PROPERTY_PAYLOAD_INFO = "payload_info"
        const val PROPERTY_RETRY_COUNT = "retry_count"
        const val PROPERTY_CHECK_TYPE = "check_type"
        const val PROPERTY_SIZE_CLASS = "size_class"
        const val PROPERTY_SUCCESS = "success"
        const val PROPERTY_CUSTOMISED_STATE = "customised_state"

        const val PROPERTY_REQUEST_TYPE = "request_type"
        const val PROPERTY_REQUEST_TIME = "request_time"
        const val PROPERTY_ACTIVE_VEHICLE = "active_vehicle"

        // ON TIME
        const val PROPERTY_ONTIME_ACTION_TYPE = "action_type"
        const val PROPERTY_ONTIME_WIDGET = "widget"


        // ONTIME quick action types
        const val PROPERTY_SUB_STATE = "sub_state"
        const val PROPERTY_NEXT_JOURNEY = "next_journey"
        const val PROPERTY_CLICK_ACTION = "click_action"

        // Journey Classification
        const val PROPERTY_JOURNEY_TYPE = "journey_type"

        // Driver Behaviour
        const val PROPERTY_TYPE = "type"
        const val PROPERTY_BEHAVIOUR_TYPE = "behaviour"

        //Upload Schedule Type Property Values
        const val PROPERTY_SCHEDULE_UPLOAD_TYPE = "type"
        /**
         * The schedule-type key shares the string type with PROPERTY_TYPE, so using both in one
         * JSONObject keeps only the last value put; these two values belong with that key.
         */
        const val VALUE_SCHEDULE_UPLOAD_CHECK = "check"
        const val VALUE_SCHEDULE_UPLOAD_PHOTO = "photo"

        // RemoteLogging
        const val PREF_REMOTE_LOGGING_ENABLED = "is_remote_logging_enabled"

         // Initialise Mixpanel
        fun initialise(mixpanelToken: String, sendEvents: Boolean = false) {
            // Set static Mixpanel information
            Analytics.mixpanelToken = mixpanelToken
            // Only these two fields are set; calling again replaces both, so later getMixpanel
            // calls ask for the instance of the new token.
            Analytics.sendEvents = sendEvents
        }

        //call from the login success/splash screen
        fun setUserProperties(context: Context,
                              userId: String?,
                              customerId: String?,
                              customerName: String?,
                              enabledFeatures: Array<String>,
                              appName: String?,
                              crashlyticsCallback: CrashlyticsCallback?) {

            // Throws UninitializedPropertyAccessException if initialise has not run, unlike the
            // trackEvent path, which checks the token first.
            val mixpanelApi = getMixpanel(context)
            //FirebaseCrashlytics only supports limit of 1024

            val subsets: MutableList<String> = ArrayList()
            // Splits the features into comma-terminated chunks that each stay below 1024
            // characters; a feature that would bring the current chunk to 1024 or more closes it
            // and starts the next. Example: a 1000-character chunk and a 30-character feature give
            // 1000 + 30 + 1 = 1031, so the 1000 characters become one chunk and the new one begins
            // with that feature and a comma.
            var jsonStringBuilder = StringBuilder()
            enabledFeatures.forEach {
                val stringLength = jsonStringBuilder.length + it.length + 1
                if (stringLength < 1024) {
                    jsonStringBuilder.append(it)
                    jsonStringBuilder.append(",")
                } else {
                    subsets.add(jsonStringBuilder.toString())
                    jsonStringBuilder = StringBuilder()
                    jsonStringBuilder.append(it)
                    jsonStringBuilder.append(",")
                }
            }

            // The last chunk is always added, even when empty, so an empty enabledFeatures array
            // still yields one entry: enabled_features_0 set to an empty string.
            subsets.add(jsonStringBuilder.toString())

            // Locks the shared Mixpanel instance so registering properties and identifying the
            // user do not interleave with a track or reset in sendEventToMixpanel or
            // clearUserProperties on another thread, since those lock the object getInstance
            // returns as well.
            synchronized(mixpanelApi) {

                // Null ids and names become empty strings, but appName is put as is, and org.json
                // drops a key put with a null value, so a null appName leaves application unset
                // rather than empty. Chunks become enabled_features_0, enabled_features_1 and so
                // on.
                val superProperties = JSONObject().apply {
                    put(PROPERTY_USER_ID, userId ?: "")
                    put(PROPERTY_CUSTOMER_ID, customerId ?: "")
                    put(PROPERTY_CUSTOMER_NAME, customerName ?: "")
                    put(PROPERTY_APP_NAME, appName)
                    for (index in subsets.indices) {
                        put("$PROPERTY_ENABLED_FEATURES" + "_" + index, subsets.get(index))
                    }
                }

                // Super properties are attached to every later track call; identify gets the raw
                // userId, so a null id reaches it unchanged while the id property above holds an
                // empty string.
                mixpanelApi.apply {
                    registerSuperProperties(superProperties)
                    identify(userId)
                    people.identify(userId)
                }

            }

            // Builds the same identity and feature chunks for the Crashlytics callback under its
            // own keys; nothing reaches Crashlytics when the callback is null.
            val bundle = Bundle().apply {
                putString(PROPERTY_FIREBASE_USER_ID, userId.orEmpty())
                putString(PROPERTY_FIREBASE_CUSTOMER_ID, customerId.orEmpty())
                for (index in subsets.indices) {
                    putString("$PROPERTY_ENABLED_FEATURES" + "_" + index, subsets.get(index))
                }
            }

            // Note: Because the library that this is used to log to have max limits, this may mean
            // these values are cut off. As we have no control or way of knowing these limits, this could cause an issue.
            crashlyticsCallback?.putParamsToCrashlytics(bundle)
        }

        /** Values are used together with the filters [shouldFilterNormalPriorityEventSending] [shouldFilterLowPriorityEventSending] [shouldFilterHighPriorityEventSending]; when switched, sending
        to Mixpanel will be enabled or disabled */
        fun setEnableMixPanelSending(enabled : Boolean) {
            // Takes effect on the next send, since sendEventToMixpanel reads the flag each time.
            enableMixPanelEventSending = enabled
        }
        fun setShouldFilterHighPriorityEventSending(enabled : Boolean) {
            shouldFilterHighPriorityEventSending = enabled
        }

        fun setShouldFilterNormalPriorityEventSending(enabled : Boolean) {
            shouldFilterNormalPriorityEventSending = enabled
        }

        fun setShouldFilterLowPriorityEventSending(enabled : Boolean) {
            shouldFilterLowPriorityEventSending = enabled
        }

        //make sure to call when the user logout from the app
        fun clearUserProperties(context: Context, crashlyticsCallback: CrashlyticsCallback? = null) {
            // Throws if initialise has not run. The steps share one lock: the logout event is
            // tracked first so it still carries the user's identity and super properties, flush
            // sends it with anything queued, and only then reset clears the identity; tracking
            // after reset would file the event without them.
            val mixpanelApi = getMixpanel(context)
            synchronized(mixpanelApi) {
                // trackEvent locks the same instance again; JVM monitors are re-entrant, so the
                // nested lock does not block. The event still passes the sendEvents and priority
                // checks, so with HIGH filtering on it is not sent.
                trackEvent(context, EVENT_LOGOUT)
                mixpanelApi.flush()
                mixpanelApi.reset()
            }
            // Runs after the lock is released and writes only to the given callback; with the
            // default null nothing is logged there.
            logEventToCrashlytics(EVENT_LOGOUT, null, crashlyticsCallback)
        }

        //Called upon every event triggered
        fun trackEvent(context: Context,
                       event: Event,
                       crashlyticsCallback: CrashlyticsCallback? = null) {
            // Sends with no properties, so Mixpanel receives the bare event name and the local log
            // shows [null].
            sendEventToMixpanel(context, event, null, crashlyticsCallback)
        }

        // Called upon every event triggered with one property
        fun trackEvent(context: Context,
                       event: Event,
                       property: String,
                       propertyValue: String,
                       crashlyticsCallback: CrashlyticsCallback? = null) {
            // Wraps the single pair in a new JSONObject; the key is not checked against the
            // constants above.
            val parameter = JSONObject().apply { put(property, propertyValue) }
            sendEventToMixpanel(context, event, parameter, crashlyticsCallback)
        }


        // Called upon every event triggered with properties
        fun trackEvent(context: Context,
                       event: Event,
                       properties: JSONObject,
                       crashlyticsCallback: CrashlyticsCallback? = null) {
            sendEventToMixpanel(context, event, properties, crashlyticsCallback)
        }

        //Called upon every error logged
        fun trackError(context: Context,
                       errorName: Event,
                       crashlyticsCallback: CrashlyticsCallback? = null) {
            // Always sends EVENT_ERROR with the given event's name under error_name, so the NORMAL
            // filter decides, not the passed event's priority: trackError with EVENT_NETWORK_ERROR
            // (HIGH) is dropped when normal-priority filtering is on.
            val parameter = JSONObject().apply { put(PROPERTY_ERROR_NAME, errorName.name) }
            sendEventToMixpanel(context, EVENT_ERROR, parameter, crashlyticsCallback)
        }

        // Called upon every error logged with property
        fun trackError(context: Context,
                       property: String,
                       propertyValue: String,
                       crashlyticsCallback: CrashlyticsCallback? = null) {
            // Sends EVENT_ERROR with the caller's pair and no error_name, unless the caller uses
            // PROPERTY_ERROR_NAME as the key.
            val parameter = JSONObject().apply { put(property, propertyValue) }
            sendEventToMixpanel(context, EVENT_ERROR, parameter, crashlyticsCallback)
        }

        // Called upon every error logged with properties
        fun trackError(context: Context,
                       properties: JSONObject,
                       crashlyticsCallback: CrashlyticsCallback? = null) {
            sendEventToMixpanel(context, EVENT_ERROR, properties, crashlyticsCallback)
        }

        /**
         * Resolves the Mixpanel instance for the stored token on each call instead of keeping it;
         * a missing token throws the same exception type a lateinit property would.
         */
        private fun getMixpanel(context: Context): MixpanelAPI =
                MixpanelAPI.getInstance(context, mixpanelToken ?: throw UninitializedPropertyAccessException("lateinit property mixpanelToken has not been initialized"), true)

        private fun sendEventToMixpanel(context: Context,
                                        event: Event,
                                        properties: JSONObject?,
                                        crashlyticsCallback: CrashlyticsCallback?) {
            // Send properties to Mixpanel
            if (sendEvents && mixpanelToken != null) {
                // Both checks come before getMixpanel, so tracking before initialise or with
                // sendEvents false neither throws nor reaches Mixpanel.
                val mixpanelApi = getMixpanel(context)
                synchronized(mixpanelApi) {
                    // Tracks only when the global switch is on and the filter for the event's
                    // priority is off. Example: EVENT_DASHBOARD_OPENED is LOW, so with
                    // shouldFilterLowPriorityEventSending true it is skipped, while a HIGH event
                    // such as EVENT_LOGIN still goes through.
                    if (enableMixPanelEventSending && !when (event.priority) {
                                Event.Priority.NORMAL -> shouldFilterNormalPriorityEventSending
                                Event.Priority.LOW -> shouldFilterLowPriorityEventSending
                                Event.Priority.HIGH -> shouldFilterHighPriorityEventSending
                            }) {
                        mixpanelApi.track(event.name, properties)
                    }
                }
            }
            // Runs whatever the checks above decided, so the local log lists every event,
            // including ones that never reached Mixpanel.
            Logger.v("Event", "Tracked: $event, [$properties]")
        }

        private fun logEventToCrashlytics(event: Event,
                                          properties: JSONObject?,
                                          crashlyticsCallback: CrashlyticsCallback?) {
            // Produces "EVENT: " and the name, followed by " PROPERTIES: " and the JSON text when
            // properties are given; null properties add nothing.
            val log = StringBuilder()
                .append("EVENT: ")
                .append(event.name)
            properties?.let {
                log.append(" PROPERTIES: ").append(properties.toString())
            }

            // Note: Because the library that this is used to log to have max limits, this may mean
            // if the string is longer than those, and this can mean part of the log is truncated,
            // i.e. the rest of the string is not sent.
            crashlyticsCallback?.logToCrashlytics(log.toString())
        }

        /**
         * Both throw if initialise has not run; resetMixpanel clears identity without tracking a
         * logout, unlike clearUserProperties, and neither takes the lock.
         */
        fun flushMixpanel(context: Context) = getMixpanel(context).flush()

        fun resetMixpanel(context: Context) = getMixpanel(context).reset()

        /**
         * True once initialise has stored a token, whatever sendEvents was set to.
         */
        fun isInitialized() = mixpanelToken != null

        // region Remote Logging

        fun isRemoteLoggingEnabled(preferences: SharedPreferences): Boolean {
            // Defaults to false when the flag has never been stored.
            return preferences.getBoolean(PREF_REMOTE_LOGGING_ENABLED, false)
        }

        fun setRemoteLoggingEnabled(preferences: SharedPreferences, isEnabled:Boolean = true) {
            // apply writes the preference asynchronously while the Logger flag changes at once;
            // the flag is set whether or not Bugfender was started.
            preferences.edit().putBoolean(PREF_REMOTE_LOGGING_ENABLED, isEnabled).apply()
            Logger.enableRemoteLog = isEnabled
        }

        fun startRemoteLogging(context: Context?, bugFenderAPIKey: String, userId: String?, customerId: String?) {
            // With no context nothing changes, so the Logger flag stays as it was.
            if (context == null) {
                return
            }

            // Bugfender is started with the given key on each call; the preference is neither read
            // nor written here, so callers check isRemoteLoggingEnabled themselves.
            Bugfender.init(
                context,
                bugFenderAPIKey,
                false)

            // Null ids are stored as empty strings under userId and custId.
            Bugfender.setDeviceString("userId", userId ?: "")
            Bugfender.setDeviceString("custId", customerId ?: "")
            Logger.enableRemoteLog = true
        }

        fun stopRemoteLogging() {
            // Only the Logger flag is cleared; the stored preference and the Bugfender setup are
            // left as they are, so remote logging resumes wherever Logger.enableRemoteLog is set
            // true again.
            Logger.enableRemoteLog = false
        }
    }
}
