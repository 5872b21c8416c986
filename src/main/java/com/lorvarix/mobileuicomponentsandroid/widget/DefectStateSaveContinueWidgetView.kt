/*
 * A ConstraintLayout that inflates a one-button layout into itself, so callers can set the
 * button's label and click handler and later switch whether it responds.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvarix.mobileuicomponentsandroid.databinding.IncludeDefectStateSaveContinueBinding

class DefectStateSaveContinueWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: IncludeDefectStateSaveContinueBinding? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        _binding = IncludeDefectStateSaveContinueBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Returns this so calls can be chained. With a null listener a click handler is still
     * attached, but it does nothing.
     */
    fun setupView(text: String, listener: View.OnClickListener?): DefectStateSaveContinueWidgetView {
        _binding?.bNextStep?.text = text
        _binding?.bNextStep?.setOnClickListener {
            listener?.onClick(it)
        }
        return this
    }

    /**
     * One flag drives both the enabled state and clickability. The handler attached in setupView
     * stays in place either way.
     */
    fun setButtonClickable(enabled: Boolean) {
        _binding?.bNextStep?.isEnabled = enabled
        _binding?.bNextStep?.isClickable = enabled
    }
}
