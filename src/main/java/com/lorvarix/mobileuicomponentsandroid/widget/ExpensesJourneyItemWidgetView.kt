/*
 * A ConstraintLayout row for one journey expense. It has a summary line (date, vehicle, amount and
 * distance) and a detail block with start and end locations that can be shown or hidden.
 * setupTitle fills the summary and then applies setState, while the two location setters only fill
 * in detail text. setState sets the detail block's visibility, the summary text colours and the
 * icon. Every public method returns the view so calls can be chained.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvarix.mobileuicomponentsandroid.R
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemExpensesJourneyRowBinding
import com.lorvarix.mobileuicomponentsandroid.enums.ExpenseJourneyClassification
import com.lorvarix.mobileuicomponentsandroid.enums.ExpenseJourneyItemState

class ExpensesJourneyItemWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: ItemExpensesJourneyRowBinding? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        _binding = ItemExpensesJourneyRowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The text is written before setState runs, so the new values receive the state's colours.
     * Calling setState alone later restyles the row without changing its text.
     */
    fun setupTitle(date: String,
                   vehicleId: String,
                   monetaryValue: String,
                   distanceValue: String,
                   state: ExpenseJourneyItemState,
                   classification: ExpenseJourneyClassification): ExpensesJourneyItemWidgetView {
        _binding?.date?.text = date
        _binding?.vehicleID?.text = vehicleId
        _binding?.monetaryValue?.text = monetaryValue
        _binding?.distanceValue?.text = distanceValue
        setState(state, classification)
        return this
    }

    /**
     * Only writes the start fields' text. Whether they show is left to setState.
     */
    fun setLocationStart(startLocationTitle: String,
                         startLocationValue: String,
                         startLocationTime: String): ExpensesJourneyItemWidgetView {
        _binding?.startLocationTitle?.text = startLocationTitle
        _binding?.startLocationValue?.text = startLocationValue
        _binding?.startLocationTime?.text = startLocationTime
        return this
    }

    fun setLocationEnd(endLocationTitle: String,
                         endLocationValue: String,
                         endLocationTime: String): ExpensesJourneyItemWidgetView {
        _binding?.endLocationTitle?.text = endLocationTitle
        _binding?.endLocationValue?.text = endLocationValue
        _binding?.endLocationTime?.text = endLocationTime
        return this
    }

    fun setState(
                   state: ExpenseJourneyItemState,
                   classification: ExpenseJourneyClassification): ExpensesJourneyItemWidgetView {
        // Only EXPANDED shows the detail block. Every other state, UNFOCUSED included, sets it to
        // GONE, so it takes up no space.
        when (state) {
            ExpenseJourneyItemState.EXPANDED -> {
                _binding?.journeyDetailWrapper?.visibility = View.VISIBLE
            } else -> {
                _binding?.journeyDetailWrapper?.visibility = View.GONE
            }
        }

        // UNFOCUSED mutes all four summary texts to one colour and shows the plain icon. Any other
        // state shows the active icon, gives date and amount a highlight colour, and gives vehicle
        // and distance a secondary colour.
        if (state == ExpenseJourneyItemState.UNFOCUSED) {
            _binding?.image?.setImageResource(R.drawable.ic_expenses_stateless)
            _binding?.date?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
            _binding?.vehicleID?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
            _binding?.monetaryValue?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
            _binding?.distanceValue?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface3))
        } else {
            _binding?.image?.setImageResource(R.drawable.ic_expenses_stateless_active)
            _binding?.date?.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
            _binding?.vehicleID?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface2))
            _binding?.monetaryValue?.setTextColor(ContextCompat.getColor(context, R.color.ui_onCriticalContainer))
            _binding?.distanceValue?.setTextColor(ContextCompat.getColor(context, R.color.ui_onSurface2))
        }

        // The classification check runs last, so its icon replaces the one chosen by state. For
        // example, UNFOCUSED with BUSINESS shows the business icon with muted text. Any other
        // classification keeps the state icon.
        if (classification == ExpenseJourneyClassification.BUSINESS) {
            _binding?.image?.setImageResource(R.drawable.ic_expenses_business)
        } else if (classification == ExpenseJourneyClassification.PERSONAL) {
            _binding?.image?.setImageResource(R.drawable.ic_expenses_personal)

        }

        return this
    }
}
