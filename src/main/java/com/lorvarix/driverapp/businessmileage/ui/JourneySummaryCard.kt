/*
 * Renders a summary card of journey classifications: a combined total for business and personal
 * journeys, plus one detail row each for unclassified, business and personal journeys. Values come
 * either from XML attributes, read once during construction, or from later calls to setupView,
 * which returns the card so calls can be chained. Negative journey counts hide a row, and totals
 * at or below Float.MIN_VALUE are treated as absent. Distances are shown in km or converted with
 * KM_MILE_CONVERSION, according to the user's unit setting.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.IncludeJourneySummaryCardBinding
import com.lorvarix.driverapp.utility.KM_MILE_CONVERSION
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO
import java.text.DecimalFormat

class JourneySummaryCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before setupView runs, so every binding access in setupView finds it set.
     */
    private lateinit var binding: IncludeJourneySummaryCardBinding

    init {
        init(attrs)
    }

    private fun init(attr: AttributeSet?) {
        binding = IncludeJourneySummaryCardBinding.inflate(LayoutInflater.from(context), this, true)
        // The TypedArray is recycled in finally, so it is released even if setupView throws.
        context.obtainStyledAttributes(attr, R.styleable.JourneySummaryCard).apply {
            try {
                // A missing header attribute becomes "" rather than null, so a card inflated from
                // XML always shows its header and summary group.
                setupView(
                    header = getString(R.styleable.JourneySummaryCard_header) ?: "",
                    unclassifiedDistance = getFloat(R.styleable.JourneySummaryCard_unclassified_distance, 0f),
                    unclassifiedJourneys = getInt(R.styleable.JourneySummaryCard_unclassified_journeys, Int.MIN_VALUE),
                    unclassifiedTotal = getFloat(R.styleable.JourneySummaryCard_unclassified_total, Float.MIN_VALUE),
                    businessDistance = getFloat(R.styleable.JourneySummaryCard_business_distance, 0f),
                    businessJourneys = getInt(R.styleable.JourneySummaryCard_business_journeys, Int.MIN_VALUE),
                    businessTotal = getFloat(R.styleable.JourneySummaryCard_business_total, Float.MIN_VALUE),
                    personalDistance = getFloat(R.styleable.JourneySummaryCard_personal_distance, 0f),
                    personalJourneys = getInt(R.styleable.JourneySummaryCard_personal_journeys, Int.MIN_VALUE),
                    personalTotal = getFloat(R.styleable.JourneySummaryCard_personal_total, Float.MIN_VALUE),
                    buttonTitle = getString(R.styleable.JourneySummaryCard_buttonTitle)
                )
            } finally {
                recycle()
            }
        }
    }

    fun setupView(
        header: String? = null,
        unclassifiedDistance: Float = 0f,
        unclassifiedJourneys: Int = Int.MIN_VALUE,
        unclassifiedTotal: Float = Float.MIN_VALUE,
        businessDistance: Float = 0f,
        businessJourneys: Int = Int.MIN_VALUE,
        businessTotal: Float = Float.MIN_VALUE,
        personalDistance: Float = 0f,
        personalJourneys: Int = Int.MIN_VALUE,
        personalTotal: Float = Float.MIN_VALUE,
        buttonTitle:String? = null
    ) : JourneySummaryCard {
        // A null header leaves the header and summary group as the layout defines them; setupView
        // never hides them.
        header?.let {
            binding.header.text = it
            binding.header.visibility = VISIBLE
            binding.summaryGroup.visibility = VISIBLE
        }

        buttonTitle?.let {
            binding.submit.text = it
        }

        // Falls back to a default settings object when none is stored, and to "km" when no
        // distance unit is set.
        val personSetting = SettingsLibs.settings().userSettings ?: PersonSettingsDTO()
        val units = personSetting.unitSettings.distance ?: "km"
        val currency = personSetting.currency


        // Summary covers classified (business and personal) journeys only
        val distanceTotal: Float = businessDistance + personalDistance
        // Any unit value other than exactly "km" is treated as miles. For example, business 12.5
        // plus personal 3.25 gives 15.75, shown as "15.75" in km; "#0.0#" would show 15 as "15.0".
        if (units == "km") {
            binding.summaryDistanceValue.text = DecimalFormat("#0.0#").format(distanceTotal)
        }else {
            binding.summaryDistanceValue.text = DecimalFormat("#0.0#").format(distanceTotal * KM_MILE_CONVERSION)
        }
        // Absent counts (Int.MIN_VALUE) are clamped to 0, so business 2 with personal absent gives
        // "2 " plus the plural for 2.
        val journeyTotal: Int = businessJourneys.coerceAtLeast(0) + personalJourneys.coerceAtLeast(0)
        binding.summaryJourneysValue.text = "$journeyTotal " + context.resources.getQuantityString(
            R.plurals.submission_summary_classification_plural,
            journeyTotal
        )

        // Only totals above Float.MIN_VALUE are added, so an absent total counts as 0. For
        // example, 7 plus absent is formatted as "7.00" after the currency prefix, with no space
        // between them.
        val amountTotal: Float = (if (businessTotal > Float.MIN_VALUE) businessTotal else 0f) +
            (if (personalTotal > Float.MIN_VALUE) personalTotal else 0f)
        binding.summaryTotalValue.text = "$currency${DecimalFormat("#0.00").format(amountTotal)}"

        // A count of 0 still shows the row; only a negative count hides it. A row keeps its layout
        // text when its own total is absent.
        if(unclassifiedJourneys >= 0) {
            if(unclassifiedTotal > Float.MIN_VALUE) {
                binding.unclassifiedTotal.text = "$currency${DecimalFormat("#0.00").format(unclassifiedTotal)}"
            }
            binding.unclassifiedDetails.text = getDetailsString(unclassifiedDistance, unclassifiedJourneys, units)
        } else {
            binding.unclassifiedGroup.visibility = GONE
        }
        if(businessJourneys >= 0) {
            if(businessTotal > Float.MIN_VALUE) {
                binding.businessTotal.text = "$currency${DecimalFormat("#0.00").format(businessTotal)}"
            }
            binding.businessDetails.text = getDetailsString(businessDistance, businessJourneys, units)
        } else {
            binding.businessGroup.visibility = GONE
        }
        if(personalJourneys >= 0) {
            if(personalTotal > Float.MIN_VALUE) {
                binding.personalTotal.text = "$currency${DecimalFormat("#0.00").format(personalTotal)}"
            }
            binding.personalDetails.text = getDetailsString(personalDistance, personalJourneys, units)
        } else {
            binding.personalGroup.visibility = GONE
        }
        return this
    }

    /**
     * Builds a row such as distance 3.2 with 2 journeys in km as "3.2 km • 2 " followed by the
     * plural word. The unit label is the raw setting string.
     */
    private fun getDetailsString(distance:Float = 0f, journeys: Int = 0, distanceUnits: String = "km" ):String {
        val distanceValue =
            if (distanceUnits == "km") {
                DecimalFormat("#0.0#").format(distance)
            } else {
                DecimalFormat("#0.0#").format(distance * KM_MILE_CONVERSION)
            }
        val journeyPlurals = context.resources.getQuantityString(
            R.plurals.submission_summary_classification_plural,
            journeys
        )

        return "$distanceValue $distanceUnits \u2022 $journeys $journeyPlurals"
    }
}
