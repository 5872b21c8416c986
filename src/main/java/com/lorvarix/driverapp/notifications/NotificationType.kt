/*
 * Maps a payload type to a notification kind whose string serves as the channel and group id and
 * which supplies a channel-name resource.
 */
package com.lorvarix.driverapp.notifications

import com.lorvarix.driverapp.R

enum class NotificationType(val type: String) {

    JOB_ASSIGN("job_assign") {
        override fun channelName(): Int = R.string.push_notification_new_job_channel_name
    },
    /**
     * Only removals get their own channel name; the other kinds reuse the new-job name.
     */
    JOB_REMOVE("job_remove") {
        override fun channelName(): Int = R.string.push_notification_job_removed_channel_name
    },
    JOB_UPDATE("job_update") {
        override fun channelName(): Int = R.string.push_notification_new_job_channel_name
    },
    TYPE_UNKNOWN("type_unknown") {
        override fun channelName(): Int = R.string.push_notification_new_job_channel_name
    };

    abstract fun channelName(): Int

    companion object {
        /**
         * Compares against constant names ignoring case, so "job_assign" gives JOB_ASSIGN. Null or
         * any other value gives TYPE_UNKNOWN.
         */
        fun getNotificationType(name: String?): NotificationType {
            var notificationType: NotificationType = TYPE_UNKNOWN
            if (name == null) return notificationType
            values().forEach { type ->
                if (type.name.equals(name, ignoreCase = true)) {
                    notificationType = type
                    // This only skips to the next element. Names are distinct, so at most one
                    // constant matches.
                    return@forEach
                }
            }
            return notificationType
        }
    }
}
