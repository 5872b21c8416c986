package com.lorvarix.mobileuicomponentsandroid

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Walks up the view hierarchy and returns the first CoordinatorLayout or the content FrameLayout,
 * falling back to the outermost FrameLayout found on the way.
 */
fun View?.findSuitableParent(): ViewGroup? {
    // Remembers the last FrameLayout passed on the way up and returns it if the walk reaches the
    // root with no better match.
    var finalView: ViewGroup? = null
    var currentView: View? = this
    do {
        when (currentView) {
            is CoordinatorLayout -> {
                return currentView
            }

            is FrameLayout -> {
                finalView = currentView
                // The content frame holds the activity's own views, so the walk stops here and
                // never climbs into the window decor.
                if (currentView.id == android.R.id.content) {
                    return currentView
                }
            }
        }
        // The topmost parent is not a View, so the safe cast yields null and ends the loop.
        currentView = currentView?.parent as? View
    } while (currentView != null)
    return finalView
}
