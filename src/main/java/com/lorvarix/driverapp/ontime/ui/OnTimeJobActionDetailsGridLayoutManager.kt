/*
 * Lays out items in a fixed three-column grid and turns off its own vertical scrolling.
 */
package com.lorvarix.driverapp.ontime.ui

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class OnTimeJobActionDetailsGridLayoutManager(context: Context) : GridLayoutManager(context, 3) {
  override fun canScrollVertically(): Boolean = false
}
