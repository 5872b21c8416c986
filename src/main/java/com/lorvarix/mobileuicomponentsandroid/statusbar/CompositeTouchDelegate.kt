/*
 * Lets one parent view route touches to several TouchDelegates, because a view holds only one.
 * Delegates are offered each event in the order they were added, and the first one to consume it
 * wins.
 */
package com.lorvarix.mobileuicomponentsandroid.statusbar

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * The empty Rect passed to the base class is never consulted, because onTouchEvent is overridden.
 */
internal class CompositeTouchDelegate(view: View) : TouchDelegate(Rect(), view) {
    private val touchDelegates: MutableList<TouchDelegate> = mutableListOf()

    fun addDelegate(delegate: TouchDelegate) {
        touchDelegates.add(delegate)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        for (delegate in touchDelegates) {
            if (delegate.onTouchEvent(event)) return true
        }
        return false
    }
}
