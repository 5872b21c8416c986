/*
 * Holds one summary row: classification, journey count, amount and distance, defaulting to empty
 * text or zero.
 */
package com.lorvarix.driverapp.businessmileage.model

import java.math.BigDecimal

data class JourneySummaryInfo(
    val journeyType: String? = "",
    val journeyCount: Int? = 0,
    val amount: BigDecimal? = BigDecimal.ZERO,
    val mileage: BigDecimal = BigDecimal.ZERO
)
