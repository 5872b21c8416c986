/*
 * Draws one bar of a bar chart and inflates its own layout as children. setupView sizes the
 * container, sets the label and a whole-number percentage text, and sets the bar height to
 * barValue percent of the height left once the value text, label, marker and baseline are taken
 * out. Those heights are only real after layout, so when the container has not been laid out yet,
 * sizing waits for a one-time layout-change listener. The getters expose the inner views to
 * callers.
 */
package com.lorvarix.driverapp.driverbehaviour.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.BarChartItemBinding

class BarItemWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: BarChartItemBinding? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Passing true attaches the inflated views directly to this ConstraintLayout.
        _binding = BarChartItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun getBarGraph(): ViewGroup? = _binding?.barItemContainer

    fun getLabel(): TextView? = _binding?.label

    fun getLabelmarker(): View? = _binding?.labelMarker

    fun getBaseLine(): View? = _binding?.baseline

    fun getBarvalue(): TextView? = _binding?.barValue


    fun setupView(
        barWidth: Int,
        barHeight: Int,
        barValue: Double,
        barlabel: String,
        barColor: Int? = R.color.michelin_blue

    ) {
        _binding?.barItemContainer?.layoutParams = LayoutParams(barWidth, barHeight)

        _binding?.label?.text = barlabel
        // toInt truncates, so 0.7 becomes 0 and hides the text, while the bar below still uses the
        // unrounded 0.7.
        val value = barValue.toInt()
        if (value > 0) {
            _binding?.barValue?.text = value.toString() + "%"
            _binding?.barValue?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the text's space, so its measured height is still
            // taken out of the bar's room.
            _binding?.barValue?.visibility = View.INVISIBLE
        }

        _binding?.barItemContainer?.let { container ->
            if (container.isLaidOut && !container.isLayoutRequested) {
                val parentHeight = container.height
                val barvalueHeight = _binding?.barValue?.measuredHeight
                val labelHeight =
                    _binding?.label?.measuredHeight!! + _binding?.labelMarker?.measuredHeight!! + _binding?.baseline?.measuredHeight!!
                val availableHeightForBar = parentHeight - barvalueHeight!! - labelHeight!!


                if (barValue > 0) {
                    // For example, a 300px container minus 40px of value text and 60px of label,
                    // marker and baseline leaves 200px, so a barValue of 45 gives a 90px bar.
                    val barHeight = (barValue / 100) * (parentHeight - barvalueHeight - labelHeight)
                    val linearLayoutParam = LinearLayoutCompat.LayoutParams(barWidth, barHeight.toInt())
                    _binding?.bar?.layoutParams = LinearLayoutCompat.LayoutParams(linearLayoutParam)
                } else {
                    // A value of zero or less removes the progress view from layout entirely.
                    _binding?.barProgressView?.visibility = View.GONE
                }
            } else {
                // wait until the container has been laid out before sizing the bar
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the sizing runs only once, on the first layout after
                        // this call.
                        v.removeOnLayoutChangeListener(this)
                        // Same height calculation as the laid-out branch, using the view passed to
                        // the listener.
                        val parentHeight = v.height
                        val barvalueHeight = _binding?.barValue?.measuredHeight
                        val labelHeight =
                            _binding?.label?.measuredHeight!! + _binding?.labelMarker?.measuredHeight!! + _binding?.baseline?.measuredHeight!!
                        val availableHeightForBar = parentHeight - barvalueHeight!! - labelHeight!!


                        if (barValue > 0) {
                            val barHeight = (barValue / 100) * (parentHeight - barvalueHeight - labelHeight)
                            val linearLayoutParam = LinearLayoutCompat.LayoutParams(barWidth, barHeight.toInt())
                            _binding?.bar?.layoutParams = LinearLayoutCompat.LayoutParams(linearLayoutParam)
                        } else {
                            _binding?.barProgressView?.visibility = View.GONE
                        }
                    }
                })
            }


        }
    }

}
