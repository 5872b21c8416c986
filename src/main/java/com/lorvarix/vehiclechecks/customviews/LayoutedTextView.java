/*
 * A text view that tells one registered listener each time it is laid out. onLayout first lets the
 * superclass place the text, then calls the listener with this view. The listener is replaced by
 * the setter and removed by clearOnLayoutListener, which stops later callbacks.
 */
package com.lorvarix.vehiclechecks.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LayoutedTextView extends AppCompatTextView {

    /**
     * Holds at most one listener; setting a new one replaces the previous one, and null means no
     * callback.
     */
    private OnLayoutListener onLayoutListener;

    public LayoutedTextView(Context context){
        super(context);
    }

    public LayoutedTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LayoutedTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void clearOnLayoutListener(){
        onLayoutListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
        // The field is read once into a local, so the null check and the call use the same
        // listener even if the field changes during the callback.
        OnLayoutListener listener = this.onLayoutListener;
        if (listener != null){
            listener.onLayoutChanged(this);
        }
    }

    public void setOnLayoutListener(OnLayoutListener listener){
        this.onLayoutListener = listener;
    }

    public interface OnLayoutListener{
        void onLayoutChanged(LayoutedTextView view);
    }
}
