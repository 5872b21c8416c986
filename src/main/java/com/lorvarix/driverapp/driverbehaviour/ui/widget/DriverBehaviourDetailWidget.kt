/*
 * Renders one driving-behaviour card as a ConstraintLayout: a title, an optional description,
 * ranking text, and a section the chevron expands to show a bar chart and a recommended-value
 * overlay. setupView stores the behaviour type, which then picks the recommended value, the
 * analytics keys and whether bars are inverted. setBarGraphMap only stores metrics; they are drawn
 * when the chevron opens the section. Plotting is deferred with post twice: first so the graph
 * layout has a measured size, then so the new bars are measured before the overlay is sized from
 * them.
 */
package com.lorvarix.driverapp.driverbehaviour.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ext.spanStringValue
import com.lorvarix.driverapp.databinding.DriverbehaviorPartialWidgetBinding
import com.lorvarix.driverapp.driverbehaviour.model.BarChartEntity

class DriverBehaviourDetailWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Graph width is split into this many equal slots whatever the metric count, e.g. 700 px
         * gives 100 px per bar through integer division.
         */
        const val BARS = 7
        /**
         * Recommended percentages, shown with one decimal and used as the overlay's fraction of
         * the free vertical space.
         */
        const val RECOMMENDED_VALUE_SAFER = 95.9
        const val RECOMMENDED_VALUE_SMOOTHER = 43.1
        const val RECOMMENDED_VALUE_CLEANER = 89.9
        /**
         * Type codes expected by setupView; any other value gives a recommended value of 0.0 and
         * empty analytics keys.
         */
        const val TYPE_SAFER = 0
        const val TYPE_SMOOTHER = 1
        const val TYPE_CLEANER = 2
    }

    private var _binding: DriverbehaviorPartialWidgetBinding? = null
    private var isExpanded = false
    /**
     * Entry order sets bar order, each key's first character becomes the bar label, and the last
     * entry's label is highlighted.
     */
    private var metricMap: Map<String, Double?> = emptyMap()
    /**
     * Stays -1 until setupView sets it, so recommended value and keys fall to their defaults
     * before then.
     */
    private var behaviourType = -1

    init {
        init(attrs)
    }
    private fun getRecommendedValue(): Double {
        return retrieveRecommendedValue()
    }
    private fun init(attrs: AttributeSet?) {
        // Inflates the layout attached to this view; every later access goes through the nullable
        // binding.
        _binding = DriverbehaviorPartialWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun retrieveRecommendedValue(): Double {
        return when (behaviourType) {
            TYPE_SAFER -> RECOMMENDED_VALUE_SAFER
            TYPE_SMOOTHER -> RECOMMENDED_VALUE_SMOOTHER
            TYPE_CLEANER -> RECOMMENDED_VALUE_CLEANER
            else -> 0.0
        }
    }

    /**
     * Capitalised key for the info-click event, while titleToProperty sends the lowercased form
     * for the selection event.
     */
    private fun behaviourKey(): String = when (behaviourType) {
        TYPE_SAFER -> "Safer"
        TYPE_SMOOTHER -> "Smoother"
        TYPE_CLEANER -> "Cleaner"
        else -> ""
    }

    /**
     * With a description the chevron is shown and the card can expand; without one, the icon shows
     * and the chevron is GONE, so the listener below cannot be tapped. Returns this for chaining.
     */
    fun setupView(type: Int, title: String, description: String? = null): DriverBehaviourDetailWidget {
        behaviourType = type
        _binding?.title?.text = title
        if (description != null) {
            _binding?.description?.text = description
            _binding?.chevron?.visibility = View.VISIBLE
        }
        else {
            _binding?.icon?.visibility = View.VISIBLE
            _binding?.description?.visibility = View.GONE
            _binding?.divider?.visibility = View.INVISIBLE
            _binding?.chevron?.visibility = View.GONE
        }
        _binding?.chevron?.setOnClickListener {
            // isExpanded is the only record of state, so each tap flips between the two branches.
            if (!isExpanded) {
                Analytics.trackEvent(
                    context,
                    Analytics.EVENT_BEHAVIOUR_SELECTED,
                    "behaviour",
                    type.titleToProperty()
                )
                isExpanded = !isExpanded
                _binding?.chevron?.setImageResource(R.drawable.ic_chevron_up)
                _binding?.divider2?.visibility = View.VISIBLE
                _binding?.divider3?.visibility = View.VISIBLE
                _binding?.rankValuesWrapper?.visibility = View.VISIBLE
                _binding?.rankTitleWrapper?.visibility = View.VISIBLE
                _binding?.graphDescription?.visibility = View.VISIBLE
                _binding?.barGraphLayout?.visibility = View.VISIBLE
                _binding?.barOverlay?.visibility = View.VISIBLE
                _binding?.overlayBaseLine?.visibility = View.VISIBLE
                _binding?.recommendationValueContainer?.visibility = View.VISIBLE
                // Rebuilt on every expand, which also re-hides the explanation parts and re-binds
                // the header listener.
                setupRecommendationView(type)
                // The graph was GONE until just now, so plotting waits for the next layout pass
                // when measuredWidth and measuredHeight are known.
                _binding?.barGraphLayout?.post {
                    plotBarChart(metricMap)
                }
            } else {
                isExpanded = !isExpanded
                _binding?.chevron?.setImageResource(R.drawable.ic_chevron_down)
                _binding?.divider2?.visibility = View.GONE
                _binding?.divider3?.visibility = View.GONE
                _binding?.rankValuesWrapper?.visibility = View.GONE
                _binding?.rankTitleWrapper?.visibility = View.GONE
                _binding?.graphDescription?.visibility = View.GONE
                _binding?.barGraphLayout?.visibility = View.GONE
                _binding?.barOverlay?.visibility = View.GONE
                _binding?.overlayBaseLine?.visibility = View.GONE
                _binding?.recommendationValueContainer?.visibility = View.GONE
                // Collapse also hides the description that only the recommendation header reveals,
                // so it starts hidden on the next expand.
                _binding?.recommendedDescription?.visibility = View.GONE
            }
        }
        return this
    }

    private fun setupRecommendationView(type: Int) {
        _binding?.recommendedValueAsk?.visibility = View.GONE
        _binding?.recommendedValueExplanation?.visibility = View.GONE
        _binding?.divider4?.visibility = View.GONE
        // Uses the default locale, e.g. 95.9 becomes "95.9", which is then spliced into the string
        // resource with a percent sign.
        val formattedRecommendedValue = String.format("%.1f", getRecommendedValue())

        _binding?.recommendedValue?.text = spanStringValue(context,R.string.recommended_info_text,"%1\$s","$formattedRecommendedValue%")
        _binding?.recommendedDescription?.text = type.getRecommendedDescription()
        _binding?.recommendedHeader?.setOnClickListener {
            // The explanation's visibility serves as the toggle state for the header tap.
            if (_binding?.recommendedValueAsk?.visibility != View.VISIBLE) {
                _binding?.recommendedValueAsk?.visibility = View.VISIBLE
                _binding?.recommendedValueExplanation?.visibility = View.VISIBLE
                _binding?.divider4?.visibility = View.VISIBLE
                _binding?.recommendedDescription?.visibility = View.VISIBLE
                Analytics.trackEvent(
                    context,
                    Analytics.EVENT_BEHAVIOUR_INFO_CLICKED,
                    "behaviour",
                    behaviourKey()
                )
            } else {
                _binding?.recommendedValueAsk?.visibility = View.GONE
                _binding?.recommendedValueExplanation?.visibility = View.GONE
                _binding?.divider4?.visibility = View.GONE
                _binding?.recommendedDescription?.visibility = View.GONE
            }
        }
    }
    fun setBarGraphMap(metrics : Map<String, Double?>) {
        // Not redrawn here; the map is read when the next expand's posted plot runs.
        metricMap = metrics
    }

    private fun Int.titleToProperty(): String {
        return when (this) {
            TYPE_SAFER -> "Safer"
            TYPE_SMOOTHER -> "Smoother"
            TYPE_CLEANER -> "Cleaner"
            else -> ""
        }.lowercase()
    }

    /**
     * Joins the two description resources for the type with a space; unknown types give an empty
     * string.
     */
    private fun Int.getRecommendedDescription(): String {
        return when (this) {
            TYPE_SAFER -> {
                context.getString(R.string.safer_popup_desc2) + " " +
                        context.getString(R.string.safer_popup_desc3)
            }

            TYPE_SMOOTHER -> {
                context.getString(R.string.smoother_popup_desc2) + " " +
                        context.getString(R.string.smoother_popup_desc3)
            }

            TYPE_CLEANER -> {
                context.getString(R.string.cleaner_popup_desc2) + " " +
                        context.getString(R.string.cleaner_popup_desc3)
            }

            else -> ""
        }
    }

    fun setupRanking(groupPosition: Int?, groupTotal: Int?, companyPosition: Int?, companyTotal: Int?) {
        // A null part shows as a dash, e.g. position 3 with null total gives "3 / -".
        _binding?.inCustomerValue?.text = "${companyPosition ?: "-"} / ${companyTotal ?: "-"}"
        _binding?.inGroupValue?.text = "${groupPosition ?: "-"} / ${groupTotal ?: "-"}"
    }

    /**
     * These accessors expose the bound views so callers can style or fill them directly.
     */
    fun getTitle() = _binding?.title

    fun getDescription() = _binding?.description

    fun getInCompanyValue() = _binding?.inCustomerValue

    fun getInGroupValue() = _binding?.inGroupValue

    val infoIcon get() = _binding?.icon

    fun getBarGraphLayout(): ViewGroup? = _binding?.barGraphLayout
    private fun plotBarChart(metricMap: Map<String, Double?>) {
        // An empty map leaves any bars from an earlier plot in place.
        if (metricMap.isEmpty()) return
        val availableWidth = _binding?.barGraphLayout?.measuredWidth!!
        val availableHeight = _binding?.barGraphLayout?.measuredHeight!!
        // With more than seven entries the bars together exceed the available width.
        val barWidth = availableWidth / BARS
        _binding?.barGraphLayout?.removeAllViews()
        for (it in metricMap) {
            // A null metric draws a zero bar and is not inverted; a Safer value of 12.5 becomes
            // 87.5.
            val value = it.value ?: 0.0
            // Safer values are plotted as 100 minus the metric
            val dayOfWeekValue = if (behaviourType == TYPE_SAFER && it.value != null) {
                (100 - value)
            } else {
                value
            }
            val currentBarChartEntity = BarChartEntity(
                label = it.key.first().toString(),
                value = dayOfWeekValue,
                color = null
            )
            val barItem = BarItemWidget(context)
            barItem.setupView(
                barWidth = barWidth,
                barHeight = availableHeight,
                barValue = currentBarChartEntity.value,
                barlabel = currentBarChartEntity.label
            )
            _binding?.barGraphLayout?.addView(barItem)
        }
        // Waits again so the freshly added bars have measured sizes before the overlay is sized
        // from them.
        _binding?.barGraphLayout?.post {
            val daysOfWeekCount = _binding?.barGraphLayout?.childCount
            (_binding?.barGraphLayout?.getChildAt((daysOfWeekCount!!.minus(1))) as BarItemWidget).getLabel()
                ?.setBackgroundResource(R.drawable.label_highlight)
            val baseLineMeasuredHeight =
                (_binding?.barGraphLayout?.getChildAt(0) as BarItemWidget).getBaseLine()?.measuredHeight
            val barViewMeasuredHeight =
                (_binding?.barGraphLayout?.getChildAt(0) as BarItemWidget).getBarvalue()!!.measuredHeight
            val labelMeasuredHeight =
                (_binding?.barGraphLayout?.getChildAt(0) as BarItemWidget).getLabel()!!.measuredHeight
            val labelMarkerMeasuredHeight =
                (_binding?.barGraphLayout?.getChildAt(0) as BarItemWidget).getLabelmarker()
                    ?.measuredHeight
            // Sums the first bar's label, marker, baseline and bar heights; every bar is assumed
            // to share these sizes.
            val totalLabelHeight =
                labelMeasuredHeight + labelMarkerMeasuredHeight!! + baseLineMeasuredHeight!! + barViewMeasuredHeight
            val offset =
                (_binding?.barGraphLayout?.getChildAt(0) as BarItemWidget).getBarvalue()!!.measuredHeight
            // Subtracting the bar height leaves label, marker and baseline, e.g. 40 + 10 + 2 + 100
            // = 152 total gives 52.
            val overLayHeight = totalLabelHeight - offset
            // Height left above the bars' fixed parts, e.g. a 400 px graph minus 152 leaves 248.
            val availableVerticalSpace =
                _binding?.barGraphLayout?.measuredHeight!! - totalLabelHeight.toDouble()
            // AddOverLay Recommended Value = Value on which need to align bottom of over lay
            val layoutParams: ViewGroup.LayoutParams? = _binding?.overlayBaseLine?.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).height = (overLayHeight)
            // The baseline spacer is bottom-aligned to the graph so the overlay sits just above
            // the labels.
            layoutParams.bottomToBottom = R.id.barGraphLayout
            _binding?.overlayBaseLine?.layoutParams = layoutParams


            val overLayParams: ViewGroup.LayoutParams? = _binding?.barOverlay?.layoutParams
            (overLayParams as ConstraintLayout.LayoutParams).height =
                (availableVerticalSpace * (getRecommendedValue() / 100)).toInt()
            // Constrained to divider3 horizontally so the overlay spans the card's width.
            overLayParams.startToStart = R.id.divider3
            overLayParams.endToEnd = R.id.divider3
            _binding?.barOverlay?.layoutParams = overLayParams
            _binding?.barOverlay?.visibility = View.VISIBLE
        }
    }
}
