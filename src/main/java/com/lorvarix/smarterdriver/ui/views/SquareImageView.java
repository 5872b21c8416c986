package com.lorvarix.smarterdriver.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The square image view.
 */
public class SquareImageView extends AppCompatImageView {
    /**
     * Instantiates a new Square image view.
     *
     * @param context the context
     */
    public SquareImageView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Square image view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Square image view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth reflects the width spec and the drawable.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is forced to equal the width, so the view stays square whatever the height
        // spec allows.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
