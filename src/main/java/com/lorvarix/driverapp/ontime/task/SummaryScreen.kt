/*
 * A field-less serializable singleton; its encoded form identifies only the type and carries no
 * data.
 */
package com.lorvarix.driverapp.ontime.task

import kotlinx.serialization.Serializable

@Serializable
object SummaryScreen
