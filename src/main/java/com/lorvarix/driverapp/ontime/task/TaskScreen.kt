/*
 * A stateless serializable singleton, so serializing it records only which object it is.
 */
package com.lorvarix.driverapp.ontime.task

import kotlinx.serialization.Serializable

@Serializable
object TaskScreen
