/*
 * Static helpers turn a list of journey summaries into widget values: a localized distance label,
 * mileage and journey totals, and whether any unclassified journeys remain. Each summing method
 * looks up one entry per category with find. A duplicated category counts only its first match,
 * and a missing one counts as zero. The methods only read the passed state's value and never write
 * it.
 */
package com.lorvarix.driverapp.designv2.widgets

import android.content.Context
import androidx.compose.runtime.MutableState
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryInfo
import com.lorvarix.driverapp.utility.displayInLocalMetric
import java.math.BigDecimal

class BusinessMileageWidgetCompanion {
    companion object {

        /**
         * Puts the formatted number into the km or mi string resource according to isMetric; the
         * value itself is never converted between units.
         */
        fun getMileageString(
            context: Context,
            mileage: Double,
            isMetric: Boolean
        ): String {
            // BigDecimal(Double) keeps the double's exact binary value, for example 0.1 becomes
            // 0.1000000000000000055..., so the shown digits depend on how displayInLocalMetric
            // rounds.
            val decimal = BigDecimal(mileage)
            return if (isMetric) {
                context.resources.getString(R.string.km_placeholder_string,
                    displayInLocalMetric(decimal))
            } else {
                context.resources.getString(R.string.mi_placeholder_string,
                    displayInLocalMetric(decimal))
            }
        }

        /**
         * Despite its name, this returns the total mileage of the UNCLASSIFIED, SUBMITTED,
         * BUSINESS and PERSONAL entries, not business alone. For example, 12.5, absent, 30 and 7.5
         * give 50.0.
         */
        fun getBusinessMileageDistance(journeySummaryInfo: MutableState<List<JourneySummaryInfo>>): Double {
            val unclassifiedMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.UNCLASSIFIED.category }
            val submittedMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.SUBMITTED.category }
            val businessMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.BUSINESS.category }
            val personalMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.PERSONAL.category }
            // Addition stays in BigDecimal, and the sum is converted to Double only once, at the
            // end.
            val unclassifiedMileageValue = unclassifiedMileage?.mileage ?: BigDecimal.ZERO
            val submittedMileageValue = submittedMileage?.mileage ?: BigDecimal.ZERO
            val businessMileageValue = businessMileage?.mileage ?: BigDecimal.ZERO
            val personalMileageValue = personalMileage?.mileage ?: BigDecimal.ZERO
            return unclassifiedMileageValue.add(submittedMileageValue).add(businessMileageValue)
                .add(
                    personalMileageValue
                ).toDouble()
        }

        /**
         * Counts journeys over the same four categories using Int addition. For example, 2, 1,
         * absent and 4 give 7.
         */
        fun getBusinessMileageCount(journeySummaryInfo: MutableState<List<JourneySummaryInfo>>): Int {
            val unclassifiedMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.UNCLASSIFIED.category }
            val submittedMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.SUBMITTED.category }
            val businessMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.BUSINESS.category }
            val personalMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.PERSONAL.category }
            val unclassifiedMileageValue = unclassifiedMileage?.journeyCount ?: 0
            val submittedMileageValue = submittedMileage?.journeyCount ?: 0
            val businessMileageValue = businessMileage?.journeyCount ?: 0
            val personalMileageValue = personalMileage?.journeyCount ?: 0
            return unclassifiedMileageValue + submittedMileageValue + businessMileageValue + personalMileageValue
        }

        /**
         * Check if classify button should be enabled or not
         * Enables only if journey to be classified are present
         */
        fun isClassifyButtonEnabled(journeySummaryInfo: MutableState<List<JourneySummaryInfo>>): Boolean {
            val unclassifiedMileage =
                journeySummaryInfo.value.find { journeysSummary -> journeysSummary.journeyType == JourneyCategory.UNCLASSIFIED.category }
            // With no UNCLASSIFIED entry the count is taken as 0, so the button stays disabled.
            return (unclassifiedMileage?.journeyCount ?: 0) > 0
        }

    }
}
