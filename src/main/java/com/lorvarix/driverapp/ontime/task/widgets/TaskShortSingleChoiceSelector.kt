/*
 * A two-option selector view that inflates its layout into itself and takes a title, description
 * and two button labels from XML attributes or from setupSingleChoiceView. Tapping either side
 * clears both selected states, checks that side's radio button in the group and marks it selected.
 * The group's checked-change callback then reports YES for the left button and NO for the right to
 * the current listener, if there is one. Click handlers exist only after setupSingleChoiceView has
 * run; the init block runs it once.
 */
package com.lorvarix.driverapp.ontime.task.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.TaskSingleChoiceSelectorBinding
import com.lorvarix.driverapp.utility.SingleChoice

class TaskShortSingleChoiceSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var _binding: TaskSingleChoiceSelectorBinding? = null
    private var singleChoiceListener: SingleChoiceListener? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // inflate the layout
        _binding = TaskSingleChoiceSelectorBinding.inflate(LayoutInflater.from(context), this, true)

        // Attributes are read by position in the styleable array: 3 title, 2 description, 0 left
        // label, 1 right label.
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.TaskShortSingleChoiceSelector,
        )
        try {
            setupSingleChoiceView(
                title = attributes.getString(3),
                description = attributes.getString(2),
                leftBtnText = attributes.getString(0),
                rightBtnText = attributes.getString(1),
            )
        } finally {
            // Recycling in finally returns the TypedArray even if setup throws.
            attributes.recycle()
        }
    }

    fun setupSingleChoiceView(
        title: String?,
        description: String? = null,
        leftBtnText: String?,
        rightBtnText: String?,
        singleChoiceListener: SingleChoiceListener? = null
    ) {
        _binding?.singleChoiceTitle?.text = title
        // A null description keeps the existing text, while a null title or label clears its text.
        if (description != null) _binding?.singleChoiceDescription?.text = description

        _binding?.radioBtnLeftText?.text = leftBtnText
        _binding?.radioBtnRightText?.text = rightBtnText

        // This replaces the listener on every call, so a call that uses the default null drops one
        // set earlier with setSingleChoiceListener.
        this.singleChoiceListener = singleChoiceListener
        setClickListeners()
    }

    private fun setClickListeners() {
        _binding?.radioBtnContainerLeft?.setOnClickListener {
            // Both selected flags are cleared first, so only the tapped side shows as selected.
            resetSelection()
            _binding?.radioButtonGroup?.check(_binding?.radioBtnLeft?.id!!)
            _binding?.radioBtnLeft?.isSelected = true
        }

        _binding?.radioBtnContainerRight?.setOnClickListener {
            resetSelection()
            _binding?.radioButtonGroup?.check(_binding?.radioBtnRight?.id!!)
            _binding?.radioBtnRight?.isSelected = true
        }

        // The listener is looked up at callback time, so one set later still receives events. An
        // id that matches neither button is ignored.
        _binding?.radioButtonGroup?.setOnCheckedChangeListener { _, i ->
            if (singleChoiceListener != null) {
                when (i) {
                    _binding?.radioBtnLeft?.id -> {
                        singleChoiceListener!!.onSelected(SingleChoice.YES)
                    }
                    _binding?.radioBtnRight?.id -> {
                        singleChoiceListener!!.onSelected(SingleChoice.NO)
                    }
                }
            }
        }
    }

    /**
     * This clears only the selected flags, not the radio group's checked button.
     */
    fun resetSelection() {
        _binding?.radioBtnLeft?.isSelected = false
        _binding?.radioBtnRight?.isSelected = false
    }

    fun setSingleChoiceListener(singleChoiceListener: SingleChoiceListener) {
        this.singleChoiceListener = singleChoiceListener
    }

    /** ----------------------------------------------------------------------------------------------------- **/
    /** -------------------------------------------- Interface ---------------------------------------------- **/
    /** ----------------------------------------------------------------------------------------------------- **/

    interface SingleChoiceListener {
        fun onSelected(choice: SingleChoice)
    }

    /** ----------------------------------------------------------------------------------------------------- **/
    /** --------------------------------------------- Getters ----------------------------------------------- **/
    /** ----------------------------------------------------------------------------------------------------- **/

    fun getRootLayout(): ConstraintLayout {
        // These getters rely on _binding, which is assigned during construction, so the non-null
        // assertions hold once the view exists.
        return _binding?.singleChoiceSelectorRootLayout!!
    }

    fun getTitle(): TextView {
        return _binding?.singleChoiceTitle!!
    }

    fun getDescription(): TextView {
        return _binding?.singleChoiceDescription!!
    }

    fun getRadioLeftBtnText(): TextView {
        return _binding?.radioBtnLeftText!!
    }

    fun getRadioRightBtnText(): TextView {
        return _binding?.radioBtnRightText!!
    }
}
