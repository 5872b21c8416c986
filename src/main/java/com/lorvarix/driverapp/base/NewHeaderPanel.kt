/*
 * Custom header view that inflates its own layout into itself and fills a title, a subtitle and
 * optional left and right icons from XML attributes. Construction calls init, which reads the
 * NewHeaderPanel styleable, resolves each icon id and hands everything to setupViews. The typed
 * array is recycled in finally even if reading fails. The getters expose the inflated child views
 * so callers can change them later.
 */
package com.lorvarix.driverapp.base

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.databinding.NewHeaderPanelBinding

class NewHeaderPanel  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in init and never cleared in this class, so the getters' !! holds for any call made
     * after construction.
     */
    private var _binding: NewHeaderPanelBinding? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With attachToRoot true, the inflated layout becomes children of this ConstraintLayout.
        _binding = NewHeaderPanelBinding.inflate(LayoutInflater.from(context), this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewHeaderPanel)
        try {
            setupViews(typedArray.getString(R.styleable.NewHeaderPanel_header_title), typedArray.getString(R.styleable.NewHeaderPanel_header_subtitle), getLeftIcon(typedArray), getRightIcon(typedArray))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * A null title or subtitle clears that text, while a null icon leaves the image view as the
     * layout defines it.
     */
    private fun setupViews(title: String?, subTitle: String?, leftIcon: Int?, rightIcon: Int?) {
        _binding?.headerTitle?.text = title
        _binding?.headerSubTitle?.text = subTitle

        if(leftIcon != null) {
            _binding?.headerDrawableLeft?.setImageResource(leftIcon)
            // Both icons get the same tint color, resolved against the current theme.
            _binding?.headerDrawableLeft?.setColorFilter(resources.getColor(R.color.app_vehicle_header_main, context.theme))
        }

        if(rightIcon != null) {
            _binding?.headerDrawableRight?.setImageResource(rightIcon)
            _binding?.headerDrawableRight?.setColorFilter(resources.getColor(R.color.app_vehicle_header_main, context.theme))
        }
    }

    fun getRootlayout() : ConstraintLayout
    {
        return _binding?.HeaderRootLayout!!
    }

    fun getHeaderTitle(): TextView
    {
        return _binding?.headerTitle!!
    }

    fun getSubHeaderTitle(): TextView
    {
        return _binding?.headerSubTitle!!
    }

    fun getLeftImageButton(): AppCompatImageView
    {
        return _binding?.headerDrawableLeft!!
    }

    fun getRightImageButton(): AppCompatImageView
    {
        return _binding?.headerDrawableRight!!
    }

    private fun getLeftIcon(attributes: TypedArray) : Int? {
        // A missing attribute yields 0, which resourceExists rejects, so the icon becomes null and
        // setupViews skips it.
        val attrIconLeft = attributes.getResourceId(R.styleable.NewHeaderPanel_header_drawable_left, 0)
        return if (resourceExists(attrIconLeft)) attrIconLeft else null
    }

    private fun getRightIcon(attributes: TypedArray) : Int? {
        val attrIconRight = attributes.getResourceId(R.styleable.NewHeaderPanel_header_drawable_right, 0)
        return if (resourceExists(attrIconRight)) attrIconRight else null
    }

    /**
     * Checks an id by asking for its resource name. getResourceName throws NotFoundException for
     * an unknown id such as 0, and that exception is turned into false.
     */
    private fun resourceExists(resId: Int) : Boolean {
        if (context == null) return false
        return try {
            context.resources.getResourceName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
