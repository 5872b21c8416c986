/*
 * Builds JourneySummaryInfo rows from lists of JourneyExpense by totalling distance and a money
 * amount. Each method reads the user settings afresh to choose miles or kilometres and a mileage
 * rate. Each expense's kilometre distance is converted to that unit before summing. A per-expense
 * submitted rate is used where one exists, falling back to the user or default rate. The
 * default-item method gives a zero row for a classification. Implementations take all of this
 * behaviour from these default methods.
 */
package com.lorvarix.driverapp.businessmileage.model

import com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.utility.getTotalAmountForJourneyExpense
import com.lorvarix.driverapp.utility.toBigDecimalValue
import com.lorvarix.driverapp.utility.toMilesBigDecimal
import com.lorvarix.usersettings.di.SettingsLibs
import java.math.BigDecimal

interface JourneySummaryBuilder {

    /**
     * Needs a non-empty list, because first() throws NoSuchElementException otherwise. The first
     * expense alone supplies the row's classification and decides, for the whole list, whether
     * stored submitted rates are used.
     */
    fun createJourneySummaryItem(journeyExpenses: List<JourneyExpense>): JourneySummaryInfo {
        val settings = SettingsLibs.settings().userSettings
        // Fall back to a default rate when the user has none configured
        val mileageRate = settings?.mileageRate ?: 0.20

        val journeyName = journeyExpenses.first().classification
        val journeyCount = journeyExpenses.size
        // Each expense's amount is rounded to two places before it is added, so the total is a sum
        // of already rounded items. For example, if a converted distance is 10.0 and the rate is
        // 0.45, that expense adds 4.50.
        val journeyMileage = if (settings?.unitSettings?.distance == "MILE") {
            if (journeyExpenses.first().state == "SUBMITTED") {
                journeyExpenses
                    .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                        accumulator.add(current.distanceKms.toMilesBigDecimal(1).multiply(BigDecimal.valueOf(current.submittedRate ?: mileageRate)).setScale(2, JourneyClassificationAdapter.ROUNDING_MODE))
                    }
            } else {
                journeyExpenses
                    .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                        accumulator.add(current.distanceKms.toMilesBigDecimal(1).multiply(BigDecimal.valueOf(mileageRate)).setScale(2, JourneyClassificationAdapter.ROUNDING_MODE))
                    }
            }
        } else {
            if (journeyExpenses.first().state == "SUBMITTED") {
                journeyExpenses
                    .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                        accumulator.add(current.distanceKms.toBigDecimalValue(1).multiply(BigDecimal.valueOf(current.submittedRate ?: mileageRate)).setScale(2, JourneyClassificationAdapter.ROUNDING_MODE))
                    }
            } else {
                journeyExpenses
                    .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                        accumulator.add(current.distanceKms.toBigDecimalValue(1).multiply(BigDecimal.valueOf(mileageRate)).setScale(2, JourneyClassificationAdapter.ROUNDING_MODE))
                    }
            }
        }
        // Distance is summed in the same unit as the amount, with no two-place rounding applied
        // after conversion.
        val totalDistance = if (settings?.unitSettings?.distance == "MILE") {
            journeyExpenses
                .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                    accumulator.add(current.distanceKms.toMilesBigDecimal(1))
                }
        } else {
            journeyExpenses
                .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                    accumulator.add(current.distanceKms.toBigDecimalValue(1))
                }
        }

        return JourneySummaryInfo(
            journeyType = journeyName,
            journeyCount = journeyCount,
            amount = journeyMileage,
            mileage = totalDistance
        )
    }

    /**
     * Gives a row with zero count, amount and mileage for the given classification, without
     * reading settings or expenses.
     */
    fun createDefaultJourneySummaryItem(classification: String): JourneySummaryInfo {
        return JourneySummaryInfo(
            journeyType = classification,
            journeyCount = 0,
            amount = BigDecimal.ZERO,
            mileage = BigDecimal.ZERO
        )
    }

    /**
     * The classification comes from the caller, so an empty list yields a zero row instead of
     * throwing. Stored submitted rates are tried for every business expense whatever its state.
     */
    fun createJourneySummaryForSubmittedItems(classification: String, journeyExpenses: List<JourneyExpense>): JourneySummaryInfo {
        val settings = SettingsLibs.settings().userSettings
        // Fall back to a default rate when the user has none configured
        val mileageRate = settings?.mileageRate ?: 0.20

        // Only business journeys contribute to the claimed amount
        val businessExpenses = journeyExpenses.filter { it.classification == JourneyCategory.BUSINESS.category }
        // Count and distance cover every expense passed in, while the amount covers only business
        // ones. Count and distance can therefore include journeys that add nothing to the amount.
        val journeyCount = journeyExpenses.size
        // In miles, the summed amount is rounded to two places once, after folding. The kilometre
        // branch adds the helper's results as they are returned.
        val journeyAmount = if (settings?.unitSettings?.distance == "MILE") {
            businessExpenses
                .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                    accumulator.add(getTotalAmountForJourneyExpense(current.submittedRate ?: mileageRate, current.distanceKms.toMilesBigDecimal(1)))
                }
                .setScale(2, JourneyClassificationAdapter.ROUNDING_MODE)
        } else {
            businessExpenses
                .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                    accumulator.add(getTotalAmountForJourneyExpense(current.submittedRate ?: mileageRate, current.distanceKms.toBigDecimalValue(1)))
                }
        }
        val totalDistance = if (settings?.unitSettings?.distance == "MILE") {
            journeyExpenses
                .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                    accumulator.add(current.distanceKms.toMilesBigDecimal(1))
                }
        } else {
            journeyExpenses
                .fold(BigDecimal.valueOf(0)) { accumulator, current ->
                    accumulator.add(current.distanceKms.toBigDecimalValue(1))
                }
        }

        return JourneySummaryInfo(
            journeyType = classification,
            journeyCount = journeyCount,
            amount = journeyAmount,
            mileage = totalDistance
        )
    }
}
