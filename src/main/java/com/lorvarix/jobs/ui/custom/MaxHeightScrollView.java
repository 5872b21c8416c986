/*
 * ScrollView that caps its own measured height. Each constructor sets or reads a pixel limit, and
 * onMeasure passes that limit to the normal ScrollView measurement as an upper bound.
 */
package com.lorvarix.jobs.ui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

  private int maxHeight;

  public MaxHeightScrollView(Context context) {
    super(context);
    maxHeight = 200;
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray arr = context.obtainStyledAttributes(attrs, core.common.app.Styleable.MaxHeightScrollView);
      // Index 0 of the styleable array falls back to 200 pixels when the attribute is absent, and
      // recycle returns the TypedArray once the value is read.
      maxHeight = arr.getDimensionPixelSize(0, 200);
      arr.recycle();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's height spec is discarded, so with AT_MOST a 500 px tall child under maxHeight
    // 200 gives a 200 px view whose content scrolls.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);

    readAttributes(context, attrs);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    readAttributes(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    readAttributes(context, attrs);
  }
}
