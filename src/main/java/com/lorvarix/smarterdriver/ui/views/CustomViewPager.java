package com.lorvarix.smarterdriver.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The custom view pager.
 */
public class CustomViewPager extends ViewPager
{

    /** The drag enabled flag. */
    private boolean dragEnabled = true;

    /**
     * Instantiates a new custom view pager.
     *
     * @param context the context
     */
    public CustomViewPager(Context context)
    {
        super(context);
    }

    /**
     * Instantiates a new custom view pager.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // While dragging is disabled, returning false leaves touches with the child views instead
        // of letting the pager intercept them for a swipe.
        if (dragEnabled)
        {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (dragEnabled)
        {
            return super.onTouchEvent(event);
        }

        // Make sure no panning will happen in the horizontal dimension (x stays at the current page).
        scrollTo(getCurrentItem() * (getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin()),
                getScrollY());
        // The event is reported as not consumed, so it can reach views further up the hierarchy.
        return false;
    }

    /**
     * sets whether dragging works or not
     *
     * @param dragEnabled flag
     */
    public void setDragEnabled(boolean dragEnabled)
    {
        this.dragEnabled = dragEnabled;
        // Cancels click or long-press events already posted to this view, so input queued under
        // the previous setting is not delivered after the switch.
        cancelPendingInputEvents();
    }
}
