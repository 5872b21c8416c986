/*
 * Holds signature text and signee name, both nullable yet defaulting to empty strings.
 */
package com.lorvarix.driverapp.ontime.task.data

data class TaskSignature(
    val signature: String? = "",
    val signeeName: String? = ""
)
