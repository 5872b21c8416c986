/*
 * Helper functions for Android views and text: a device-size flag lookup, offset smooth scrolling
 * in a RecyclerView, hiding the soft keyboard, styled spans for time strings and placeholder
 * values, and tinting of compound and image drawables. They also add a clear button to an
 * EditText. The public makeClearableEditText takes the field's right drawable and passes it to a
 * private overload, which wires a TextWatcher and a touch listener that share that drawable slot.
 */
package com.lorvarix.driverapp.common.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.lorvarix.driverapp.R

/**
 * Reads a boolean resource, so the result comes from whichever resource qualifier matches the
 * current configuration.
 */
@Suppress("unused")
fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.isTablet)
}

fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val context = context
    // Both snap preferences return snapMode, so the default SNAP_TO_START aligns the target item
    // to the start edge in either orientation.
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = snapMode

        override fun getHorizontalSnapPreference(): Int = snapMode
    }

    // Aim a little before the requested item so the items above it stay visible
    val targetItemIndex =
        if (position > 2) {
            position - 2
        } else if (position > 1) {
            position - 1
        } else {
            position
        }

    smoothScroller.targetPosition = targetItemIndex
    // Without a layout manager the call does nothing.
    layoutManager?.startSmoothScroll(smoothScroller)
}

@Suppress("unused")
fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flag 0 asks for the keyboard to be hidden with no conditions; the view is used only for its
    // window token.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Expects "HH:MM". Empty input gives an empty builder, and input without ':' makes hMinStrings[1]
 * throw.
 */
fun getTimeSpannedText(context: Context, inputString: String, delimiter: String = ""): SpannableStringBuilder {
    if (inputString.isEmpty()) {
        return SpannableStringBuilder.valueOf("")
    }

    val hMinStrings = inputString.split(":")
    val hours = hMinStrings[0]
    val mins = hMinStrings[1]

    val hoursSpanned = SpannableStringBuilder()

    val minSpanned = SpannableStringBuilder()

    // Each non-zero part gets its number in the bold style and its unit in the regular label
    // style. "01:30" yields "01 h  30 m ", "00:45" yields "45 m ", and "00:00" yields an empty
    // builder.
    if (hours.isNotEmpty() && hours != "00") {
        hoursSpanned.append(hours, TextAppearanceSpan(context, R.style.textHighlightStyleBold), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        hoursSpanned.append(" h ", TextAppearanceSpan(context, R.style.labelStyleRegular), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        hoursSpanned.append(" ")
    }

    if (mins.isNotEmpty() && mins != "00") {
        minSpanned.append(mins, TextAppearanceSpan(context, R.style.textHighlightStyleBold), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        minSpanned.append(" m ", TextAppearanceSpan(context, R.style.labelStyleRegular), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    hoursSpanned.append(minSpanned)
    return hoursSpanned
}

fun spanStringValue(context: Context, stringRes: Int, placeHolder: String, value: String): SpannableString {
    val string = context.getString(stringRes)
    val text = string.replace(placeHolder, value)
    // The span covers the first occurrence of value in the filled-in text.
    val index = text.indexOf(value)
    val valueLength = value.length

    return SpannableString(text).apply {
        setSpan(TextAppearanceSpan(context, R.style.Subtitle2), index, index + valueLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

fun TextView.setTextViewDrawableColor(colorValue: Int) {
    // colorValue is a color resource id, resolved through ContextCompat before it tints every
    // compound drawable.
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, colorValue)))
}

/**
 * Index of the right drawable in the left, top, right, bottom array returned by compoundDrawables.
 */
private const val COMPOUND_DRAWABLE_RIGHT_INDEX = 2
private fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
    this.setOnTouchListener { v, event ->
        var hasConsumed = false
        if (v is EditText) {
            // totalPaddingRight includes the right drawable's width, so touches in that strip
            // count as drawable taps. Every action there is consumed so the field does not react,
            // but the callback runs only on ACTION_UP.
            if (event.x >= v.width - v.totalPaddingRight) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                hasConsumed = true
            }
        }
        hasConsumed
    }
}

private fun EditText.makeClearableEditText(clearDrawable: Drawable) {
    // setCompoundDrawables uses the drawable's existing bounds, and the icon shows only while the
    // field has text.
    fun updateRightDrawable() = this.setCompoundDrawables(null, null, if (this.text.isNotEmpty()) clearDrawable else null, null)
    updateRightDrawable()
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = updateRightDrawable()
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
    onRightDrawableClicked {
        it.text.clear()
        // Clearing the text also fires afterTextChanged, which hides the icon as well.
        it.setCompoundDrawables(null, null, null, null)
        requestFocus()
    }
}

fun EditText.makeClearableEditText() {
    // Uses the right drawable already set on the field as the clear icon; without one the field is
    // left unchanged.
    val clearDrawable = compoundDrawables[COMPOUND_DRAWABLE_RIGHT_INDEX]
    if (clearDrawable != null) {
        makeClearableEditText(clearDrawable)
    }
}

@Suppress("unused")
fun ImageView.setTint(color: Int?) {
    // null removes any image tint; otherwise color is a color resource id.
    if (color == null) {
        ImageViewCompat.setImageTintList(this, null)
    } else {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
    }
}
