/*
 * Radio button whose look follows its checked state. It reads two backgrounds, two text colours,
 * an image and a span type from styled attributes, and puts the image in front of the label as a
 * span. init builds the colour table and the span once, and refreshState reapplies the background,
 * the image tint and a half alpha when disabled. setChecked calls refreshState only once init has
 * filled the colour map.
 */
package com.lorvarix.expenses.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.res.ResourcesCompat;

import lib.common.ui.util.Utils;

import java.util.HashMap;

public class StyleableRadioButton extends AppCompatRadioButton {
    Drawable      drawable;
    /**
     * Keyed by checked state; after init both maps hold a true and a false entry.
     */
    private HashMap<Boolean, Integer> backgroundResByChecked = new HashMap<>();
    private HashMap<Boolean, Integer> colorsByChecked        = new HashMap<>();
    /**
     * Opaque payload for callers; the button only stores and returns it.
     */
    private Object customData;

    public StyleableRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public Object getCustomData() {
        return customData;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The super constructor calls this before the fields are initialised
        if (colorsByChecked != null && colorsByChecked.size() != 0) {
            refreshState();
        }
    }

    public void setCustomData(Object customData) {
        this.customData = customData;
    }

    public StyleableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StyleableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index: 0 is the checked background, 1 the unchecked background, 2
        // the image, 3 the span type, 4 the checked colour and 5 the unchecked colour. Without an
        // image (a button made in code) an empty drawable stands in, as it is used straight away.
        TypedArray styleableOptions = getContext().obtainStyledAttributes(attrs, lib.common.ui.Styleables.StyleableRadioButton);

        // -1 is the default getResourceId returns here, so it marks a missing image attribute.
        int imageResId  = styleableOptions.getResourceId(2, -1);
        drawable = imageResId != -1 ? ResourcesCompat.getDrawable(getResources(), imageResId, null) : new StateListDrawable();
        // Bounds are set to the drawable's intrinsic size, which the image span uses to lay it out
        // within the text.
        int h = drawable.getIntrinsicWidth();
        int w = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, h, w);

        // A missing background resolves to 0, which setBackgroundResource treats as no background;
        // a missing colour resolves to -1, opaque white as an ARGB int.
        int bgResIdChecked   = styleableOptions.getResourceId(0, 0);
        int bgResIdUnChecked = styleableOptions.getResourceId(1, 0);
        int textColorChecked = styleableOptions.getColor(4, -1);
        int textColorUnchecked = styleableOptions.getColor(5, -1);
        // Any span type other than 0 selects the baseline variant.
        ImageSpanType imageSpanType = ImageSpanType.getImageSpanType(styleableOptions.getInt(3, 0));
        backgroundResByChecked.put(true, bgResIdChecked);
        backgroundResByChecked.put(false, bgResIdUnChecked);

        colorsByChecked.put(true, textColorChecked);
        colorsByChecked.put(false, textColorUnchecked);

        // Enabled and disabled rows share one colour per checked state; the disabled look comes
        // from the alpha set in refreshState.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, // enabled, checked
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // enabled, unchecked
                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},  // disabled, checked
                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}  // disabled, unchecked
        };

        int[] colors = new int[]{
                colorsByChecked.get(true),
                colorsByChecked.get(false),
                colorsByChecked.get(true),
                colorsByChecked.get(false)
        };
        // An empty state list replaces the standard radio circle, so only the background and the
        // image span show the state.
        setButtonDrawable(new StateListDrawable());
        setTextColor(new ColorStateList(states, colors));


        styleableOptions.recycle();

        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        setGravity(Gravity.CENTER);
        // Two leading spaces: the span covers only index 0, replacing the first space with the
        // image, and the second space separates it from the label set by the super constructor.
        Spannable spannable = new SpannableString("  " + getText().toString());
        spannable.setSpan(imageSpanType == ImageSpanType.ImageSpan ? new ImageSpan(                   drawable, DynamicDrawableSpan.ALIGN_BASELINE)
                                                                   : new BaselineImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                          0,
                          1,
                          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannable);
        Utils.applyStyle(this);

        // Applies the initial checked state now that both maps are filled.
        refreshState();
    }

    /**
     * Looks up the background and colour for the current checked state; SRC_ATOP tints only the
     * image's opaque pixels with the label colour.
     */
    private void refreshState() {
        setBackgroundResource(backgroundResByChecked.get(isChecked()));
        drawable.setColorFilter(new PorterDuffColorFilter(colorsByChecked.get(isChecked()), PorterDuff.Mode.SRC_ATOP));
        setAlpha(isEnabled() ? 1f : .5f);
    }

    /**
     * getImageSpanType compares the integer directly, so 0 gives ImageSpan and 1 or 7 give
     * BaselineImageSpan.
     */
    private enum ImageSpanType {
        ImageSpan(0), BaselineImageSpan(1);

        ImageSpanType(int val) {
            this.val = val;
        }

        private int val;

        public static ImageSpanType getImageSpanType(int i) {
            if (i == 0) {
                return ImageSpan;
            }
            return BaselineImageSpan;
        }
    }
}
