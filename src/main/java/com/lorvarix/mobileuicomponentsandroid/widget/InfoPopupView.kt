/*
 * Custom Snackbar content that inflates the info popup layout into itself and fills its title,
 * message, icon and background tint from resource ids or plain strings. The makeView overloads set
 * the title and message and return the same view, so a caller can hand it straight on. The setters
 * change single parts afterwards. Every write goes through _binding and is skipped while it is
 * null.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.ContentViewCallback
import com.lorvarix.mobileuicomponentsandroid.databinding.InfoPopupWidgetBinding

class InfoPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    private fun init(attrs: AttributeSet?) {
        _binding = InfoPopupWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * This must stay above the init block. Kotlin runs initializers in source order, so declaring
     * it below would reset the inflated binding to null.
     */
    private var _binding: InfoPopupWidgetBinding? = null

    init {
        init(attrs)
    }

    /**
     * Both animation hooks are empty, so the popup's children get no animation of their own.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }

    fun makeView (titletext: Int, msg:Int, msgValue:String): InfoPopupView{
        _binding?.infoTitle?.text = context.resources.getString(titletext)
        // The message resource is a format string, and msgValue fills its argument.
        _binding?.infoMsg?.text = context.resources.getString(msg, msgValue)
        return this
    }
    fun makeView (titletext: Int, msg:Int): InfoPopupView{
        _binding?.infoTitle?.text = context.resources.getString(titletext)
        _binding?.infoMsg?.text = context.resources.getString(msg)
        return this
    }

    fun makeView(): InfoPopupView {
        return this
    }

    /**
     * source is a colour resource id, resolved to one colour and applied as the tint for every
     * state.
     */
    fun tintBackground(source: Int) {
        _binding?.infoPopContainer?.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, source)
        )
    }

    fun setSubtitleDrawable(drawableRes: Int) {
        _binding?.iconImage?.setImageResource(drawableRes)
    }

    fun setSubtitle(titletext: Int) {
        _binding?.infoTitle?.text = context.resources.getString(titletext)
    }

    fun setMessage(msg: Int) {
        _binding?.infoMsg?.text = context.resources.getString(msg)
    }

    fun setMessage(msg: Int, value: String) {
        _binding?.infoMsg?.text = context.resources.getString(msg, value)
    }

    fun setSubtitle(titletext: String) {
        _binding?.infoTitle?.text = titletext
    }

    fun setMessage(msg: String) {
        _binding?.infoMsg?.text = msg
    }
}
