/*
 * Parcelable record of a journey's id and classification string, with optional date, notes and
 * purpose that default to null.
 */
package com.lorvarix.driverapp.businessmileage.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class JourneyClassification(
    val id: String,
    val classification: String,
    val date: String? = null,
    val notes: String? = null,
    val purpose: String? = null,
) : Parcelable
