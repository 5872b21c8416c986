/*
 * Lists the info popup variants the app can show. Each one ties together string resources for the
 * title and message, a drawable icon and a colour resource. Callers pick a constant and read its
 * four resource IDs to build the popup. Only CLAIM_SUCCESSFUL uses the success icon and colour;
 * every other constant uses the info icon and the newInfo colour.
 */
package com.lorvarix.driverapp.businessmileage.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvarix.driverapp.R

/**
 * The resource-type annotations let lint flag an ID of the wrong kind that is passed into or read
 * from these properties.
 */
enum class InfoPopupMessage(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @DrawableRes val icon: Int,
    @ColorRes val infoPopColor: Int
) {
    CLAIM_SUCCESSFUL(
        title = R.string.infopopup_claim_successful_title,
        message = R.string.infopopup_claim_successful_description,
        icon = R.drawable.ic_infopop_success_icon_white,
        infoPopColor = R.color.newSuccess
    ),
    SYNCHRONISATION_IN_PROGRESS(
        title = R.string.sync_in_progress,
        message = R.string.popup_journeys_sync_in_progress,
        icon = R.drawable.ic_infopop_info_icon,
        infoPopColor = R.color.newInfo
    ),
    SUBMISSION_IN_PROGRESS(
        title = R.string.infopopup_claim_submission_title,
        message = R.string.infopopup_claim_submission_description,
        icon = R.drawable.ic_infopop_info_icon,
        infoPopColor = R.color.newInfo
    ),
    /**
     * The three offline constants share the currently_offline title and differ only in their
     * message.
     */
    OFFLINE_MANUAL_JOURNEY(
        title = R.string.currently_offline,
        message = R.string.popup_journey_create_offline,
        icon = R.drawable.ic_infopop_info_icon,
        infoPopColor = R.color.newInfo
    ),
    OFFLINE(
        title = R.string.currently_offline,
        message = R.string.popup_submit_journeys_offline,
        icon = R.drawable.ic_infopop_info_icon,
        infoPopColor = R.color.newInfo
    ),
    OFFLINE_JOB_DOCUMENTS(
        title = R.string.currently_offline,
        message = R.string.document_link_offline,
        icon = R.drawable.ic_infopop_info_icon,
        infoPopColor = R.color.newInfo
    ),
    REMOTE_CONFIG_UPDATE(
        title = R.string.remote_config_infopop_title,
        message = R.string.remote_config_infopop_msg,
        icon = R.drawable.ic_infopop_info_icon,
        infoPopColor = R.color.newInfo
    ),
    /**
     * Uses the generic information title with the same info icon and colour as the other
     * non-success entries.
     */
    CONNECTION_ERROR(
        title = R.string.information,
        message = R.string.unable_to_connect ,
        icon = R.drawable.ic_infopop_info_icon,
        infoPopColor = R.color.newInfo
    );
}
