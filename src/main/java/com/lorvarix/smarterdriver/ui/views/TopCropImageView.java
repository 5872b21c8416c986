package com.lorvarix.smarterdriver.ui.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Scales the image to fill the view with its top-left corner anchored, so any overflow is cropped
 * at the right or the bottom.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        setupScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScaleType();
    }

    private void setupScaleType() {
        // Set the scale type to MATRIX to allow manual crop of the image
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void applyTopCrop() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // setScale replaces any earlier translation in this matrix. setImageMatrix below applies
        // it, which only works with the MATRIX scale type.
        Matrix matrix = getImageMatrix();

        // Get view dimensions
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Get image dimensions
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // Calculate scale
        float scale;
        // Aspect ratios are compared by cross-multiplying. Example: a 200x100 image in a 100x100
        // view gives 20000 > 10000, so scale = 100/100 = 1, and the extra 100 px of width is
        // cropped on the right.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            // Image is wider than view (relative to height) - scale to fill height
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            // Image is taller than view (relative to width) - scale to fill width
            scale = (float) viewWidth / (float) drawableWidth;
        }

        // Apply only scaling (no translation) to align to top-left
        matrix.setScale(scale, scale);

        setImageMatrix(matrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyTopCrop();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // This runs before the new frame is applied, so it still uses the old size. onLayout
        // repeats it with the new size.
        applyTopCrop();
        return super.setFrame(l, t, r, b);
    }
}
