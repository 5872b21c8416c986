/*
 * Shows a dated count of open defects, with one inflated row per defect name and an optional
 * critical-defect image. setupView is the single entry point; it rewrites all content on each call
 * and returns the view for chaining.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvarix.mobileuicomponentsandroid.R
import com.lorvarix.mobileuicomponentsandroid.databinding.IncludeOpenDefectWidgetBinding
import com.lorvarix.mobileuicomponentsandroid.databinding.ItemOpenDefectRowBinding

class OpenDefectsWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private fun init(attrs: AttributeSet?) {
        _binding = IncludeOpenDefectWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Declared before the init block so that its null initializer runs before inflation, not after
     * it.
     */
    private var _binding: IncludeOpenDefectWidgetBinding? = null

    init {
        init(attrs)
    }


    fun setupView(date: String, defectsCount: String, items: List<String>, isCritical: Boolean = false): OpenDefectsWidgetView {
        _binding?.date?.text = date
        _binding?.defectsCount?.text = defectsCount
        // Clearing first means a second setupView call replaces the rows rather than appending to
        // them. An empty list leaves no rows.
        _binding?.defectsWrapper?.removeAllViews()
        for (i in 0 until items.size) {
            val defectBinding = ItemOpenDefectRowBinding.inflate(LayoutInflater.from(context))
            defectBinding.tTitle.text = items[i]
            _binding?.defectsWrapper?.addView(defectBinding.root)
        }
        // When isCritical is true, the critical icon is shown. When it is false, the image is set
        // to GONE, so it takes no space.
        if (isCritical){
            _binding?.image?.visibility = View.VISIBLE
            _binding?.image?.setImageResource(R.drawable.ic_critical_defect_found)
        }else{
            _binding?.image?.visibility = View.GONE
        }
        return this
    }
}
