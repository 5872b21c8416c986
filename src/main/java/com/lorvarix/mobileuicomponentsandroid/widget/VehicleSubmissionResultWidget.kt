/*
 * Shows a submission result with a title and description, and switches to a red-tinted background
 * and a lock icon on failure. setupView fills the text, applies the result and returns the view.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvarix.mobileuicomponentsandroid.R
import com.lorvarix.mobileuicomponentsandroid.databinding.VehicleSelectionWidgetBinding

class VehicleSubmissionResultWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr){

    private fun init(attrs: AttributeSet?) {
        _binding = VehicleSelectionWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Declared before the init block so that its null initializer does not overwrite the inflated
     * binding.
     */
    private var _binding: VehicleSelectionWidgetBinding? = null

    init {
        init(attrs)
    }

    fun setupView(title: String,description: String, success: Boolean): VehicleSubmissionResultWidget {
        _binding?.title?.text = title
        _binding?.description?.text = description
        selectType(success)
        return this
    }

    /**
     * Only a false result changes anything. A true result leaves the layout's own background and
     * icon, or whatever an earlier false call set.
     */
    private fun selectType(result: Boolean){

        if (!result){
            _binding?.vehicleSelectionLayout?.background?.setTint(resources.getColor(R.color.tachograph_red))
            _binding?.icResult?.setImageResource(R.drawable.ic_lock)
        }
    }
}
