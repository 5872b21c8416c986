/*
 * A ConstraintLayout showing a title and three labelled choices (good, NA and defect), each of
 * which reports a tap to an OnDefectStateSelected listener. setupView labels the choices and
 * attaches the handlers, and setCurrent stores the index and title that later taps report. The
 * handlers read currentItem only when tapped, so a setCurrent call made after setupView still
 * changes the index they pass on.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvarix.mobileuicomponentsandroid.databinding.IncludeDefectStateSelectorBinding
import com.lorvarix.mobileuicomponentsandroid.interfaces.OnDefectStateSelected

class DefectStateSelectorWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private var _binding: IncludeDefectStateSelectorBinding? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        _binding = IncludeDefectStateSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setupView(goodTitle: String, naTitle: String, defectTitle: String, listener: OnDefectStateSelected?): DefectStateSelectorWidgetView {
        _binding?.textStateGood?.text = goodTitle
        _binding?.textStateNA?.text = naTitle
        _binding?.textStateDefect?.text = defectTitle
        // With a null listener no handlers are attached, so any handlers from an earlier setupView
        // call remain.
        listener?.let { l ->
            _binding?.wrapperGood?.setOnClickListener { l.onDefectStateSelected(currentItem, goodTitle) }
            _binding?.wrapperNA?.setOnClickListener { l.onDefectStateSelected(currentItem, naTitle) }
            _binding?.wrapperDefect?.setOnClickListener { l.onDefectStateSelected(currentItem, defectTitle) }
        }

        return this
    }

    /**
     * The index reported with every selection. It is 0 until setCurrent runs.
     */
    private var currentItem = 0

    fun setCurrent(current: Int, title: String): DefectStateSelectorWidgetView {
        currentItem = current
        _binding?.title?.text = title
        return this
    }
}
