/*
 * A search field as a compound view. It inflates its layout into itself, copies the XML searchHint
 * attribute into the edit text, and exposes the inner layout and edit text so callers can attach
 * listeners or read the entered text.
 */
package com.lorvarix.mobileuicomponentsandroid.searchbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lorvarix.mobileuicomponentsandroid.R
import com.lorvarix.mobileuicomponentsandroid.databinding.SearchBinding

public class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set once during construction. The accessors below assume it is already filled.
     */
    private var _binding: SearchBinding? = null

    init {
        initLayout(context, attrs)
    }

    private fun initLayout(context: Context, attrs: AttributeSet?) {
        _binding = SearchBinding.inflate(LayoutInflater.from(context), this, true)
        // When no attributes are given, getString returns null and the hint becomes empty. The
        // finally block recycles the TypedArray even if setting the hint throws.
        context.obtainStyledAttributes(attrs, R.styleable.SearchBar).run {
            try {
                _binding?.textInputEditText?.hint = getString(R.styleable.SearchBar_searchHint) ?: ""
            } finally {
                recycle()
            }
        }
    }

    /**
     * Init runs in the constructor, so the binding is set before any caller can reach these
     * accessors.
     */
    fun inputLayout(): TextInputLayout =
        _binding?.textInputLayout!!

    fun inputEditText(): TextInputEditText =
        _binding?.textInputEditText!!
}
