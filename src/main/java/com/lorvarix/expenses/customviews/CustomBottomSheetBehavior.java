/*
 * Extends the Material bottom sheet behaviour so its touch interception can be switched off: while
 * interceptTouches is false the sheet never intercepts, and otherwise the standard bottom sheet
 * handling decides.
 */
package com.lorvarix.expenses.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Starts true, so by default the sheet acts like a plain BottomSheetBehavior.
     */
    private boolean interceptTouches = true;


    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!interceptTouches) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }


}
