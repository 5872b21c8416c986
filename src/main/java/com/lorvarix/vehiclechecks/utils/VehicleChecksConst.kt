/*
 * Groups compile-time string constants: log tags, an app name, a preferences key and error
 * messages. Because they are const vals, each use site gets the value inlined.
 */
package com.lorvarix.vehiclechecks.utils

/**
 * List of constant values used in this module
 */
object VehicleChecksConst {
    const val TAG_VCH = "VehicleChecks_tag"
    /**
     * Ends with a colon and a space so that any text appended after it reads as one message.
     */
    const val VEHICLE_CHECKS_ERROR_MSG = "VEHICLE CHECKS ERROR: "
    const val PREFS_APPROVER_EMAILS = "prefs_approver_emails"

    /** APP name */
    const val APP_NAME_TAG = "VEHICLE CHECKS"

    /** Error messages **/
    const val RETRIEVE_CHECKS_ERROR_MSG = "Error retrieving list of Entitled Vehicles"
    const val RETRIEVE_CHECK_LIST_ERROR_MSG = "Error retrieving vehicle Checklists"
    const val RETRIEVE_DEFECTS_ERROR_MSG = "Error retrieving summary of defects"
    const val VEHICLE_CHECKS_PHOTO_UPLOAD_ERROR_MSG = "Photo Upload Error!"
    const val RETRIEVE_VCH_APPROVER_EMAILS_MSG = "Error retrieving approver's emails"
    const val POST_VCH_APPROVER_EMAILS_MSG = "Error pushing approver's emails"
}
