/*
 * A page header as a compound view. It inflates its layout and reads the title, subtitle and three
 * optional icon resources from XML attributes. Each icon is applied only if its id resolves to a
 * real resource, and every applied icon is tinted with the same header colour. Getters expose the
 * child views so callers can set text and wire clicks. The chevron and its spacer are shown or
 * hidden as a pair.
 */
package com.lorvarix.mobileuicomponentsandroid.statusbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lorvarix.mobileuicomponentsandroid.R
import com.lorvarix.mobileuicomponentsandroid.databinding.PageHeaderPanelBinding

public class PageHeaderPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Filled by init in the constructor. Every getter asserts it is non-null.
     */
    private var _binding: PageHeaderPanelBinding? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        _binding = PageHeaderPanelBinding.inflate(LayoutInflater.from(context), this, true)
        // All attribute values, including the resolved icon ids, are read inside the try block.
        // This matters because the TypedArray cannot be used after recycle runs in the finally
        // block.
        context.obtainStyledAttributes(attrs, R.styleable.PageHeaderPanel).run {
            try {
                // A missing title or subtitle attribute gives null, which leaves that TextView
                // empty.
                setupViews(
                    title = getString(R.styleable.PageHeaderPanel_headerTitle),
                    subTitle = getString(R.styleable.PageHeaderPanel_headerSubTitle),
                    getLeftIcon(this),
                    getRightIcon(this),
                    getIcon(this),
                )
            } finally {
                recycle()
            }
        }
    }

    private fun setupViews(
        title: String?,
        subTitle: String?,
        leftIcon: Int?,
        rightIcon: Int?,
        expandableChevron: Int?,
    ) {
        _binding?.headerTitle?.text = title
        _binding?.headerSubTitle?.text = subTitle

        // A null id means the attribute was missing or did not resolve. In that case the layout's
        // own image and tint are left as they are.
        leftIcon?.let {
            _binding?.headerDrawableLeft?.setImageResource(it)
            _binding?.headerDrawableLeft?.setColorFilter(
                resources.getColor(
                    R.color.app_vehicle_header_main,
                    context.theme,
                ),
            )
        }
        rightIcon?.let {
            _binding?.headerDrawableRight?.setImageResource(it)
            _binding?.headerDrawableRight?.setColorFilter(
                resources.getColor(
                    R.color.app_vehicle_header_main,
                    context.theme,
                ),
            )
        }

        expandableChevron?.let {
            _binding?.headerExpandDetails?.setImageResource(it)
            _binding?.headerExpandDetails?.setColorFilter(
                resources.getColor(
                    R.color.app_vehicle_header_main,
                    context.theme,
                ),
            )
        }
    }

    /**
     * These getters give callers direct access to child views for click listeners and text
     * changes. Each one asserts that the binding is set.
     */
    fun getRootlayout(): ConstraintLayout =
        _binding?.run { PageHeaderRootLayout }!!

    fun getHeaderTitle(): TextView =
        _binding?.run { headerTitle }!!

    fun getSubHeaderTitle(): TextView =
        _binding?.run { headerSubTitle }!!

    fun getLeftImageButton(): AppCompatImageView =
        _binding?.run { headerDrawableLeft }!!

    fun getRightImageButton(): AppCompatImageView =
        _binding?.run { headerDrawableRight }!!

    fun getExpandableChevron(): AppCompatImageView =
        _binding?.run { headerExpandDetails }!!

    fun getHeaderTitleClickArea(): View =
        _binding?.run { headerTitleLayout }!!

    /**
     * The spacer is toggled together with the chevron so the space beside the title matches
     * whether the icon is shown.
     */
    fun showExpandableChevron() {
        _binding?.headerExpandDetails?.isVisible = true
        _binding?.headerExpandDetailsSpace?.isVisible = true
    }

    fun hideExpandableChevron() {
        _binding?.headerExpandDetails?.isVisible = false
        _binding?.headerExpandDetailsSpace?.isVisible = false
    }

    /**
     * When the attribute is absent, getResourceId returns 0. resourceExists(0) is false, so this
     * returns null and the icon is left unchanged.
     */
    @SuppressLint("ResourceType")
    private fun getIcon(typedArray: TypedArray): Int? =
        with(typedArray.getResourceId(R.styleable.PageHeaderPanel_headerExpandDetails, 0)) {
            if (resourceExists(this)) this else null
        }

    @SuppressLint("ResourceType")
    private fun getLeftIcon(typedArray: TypedArray): Int? =
        with(typedArray.getResourceId(R.styleable.PageHeaderPanel_headerDrawableLeft, 0)) {
            if (resourceExists(this)) this else null
        }

    @SuppressLint("ResourceType")
    private fun getRightIcon(typedArray: TypedArray): Int? =
        with(typedArray.getResourceId(R.styleable.PageHeaderPanel_headerDrawableRight, 0)) {
            if (resourceExists(this)) this else null
        }

    /**
     * This checks an id by looking up its resource name. An unknown id, such as 0, throws
     * NotFoundException, which is caught and turned into false. A null context also gives false.
     */
    private fun resourceExists(id: Int) =
        context?.let {
            try {
                (it.resources.getResourceName(id) != null)
            } catch (e: Resources.NotFoundException) {
                false
            }
        } ?: false
}
