package com.lorvarix.driverapp.home.ui.customview

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Lets the child follow a vertical over-scroll (at a fraction of the finger's travel) and springs it
 * back when the scroll stops.
 */
class OverScrollBehavior : CoordinatorLayout.Behavior<View>() {

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int,
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int,
    ) {
        // While the child is pulled away from its place, scrolling back moves it first.
        if (child.translationY != 0f && dy != 0) {
            val translation = (child.translationY - dy * FACTOR)
            child.translationY = if (child.translationY > 0) translation.coerceIn(0f, MAX) else translation.coerceIn(-MAX, 0f)
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray,
    ) {
        if (dyUnconsumed != 0 && type == ViewCompat.TYPE_TOUCH) {
            child.translationY = (child.translationY - dyUnconsumed * FACTOR).coerceIn(-MAX, MAX)
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        child.animate().translationY(0f).setDuration(200L).start()
    }

    private companion object {
        const val FACTOR = 0.5f
        const val MAX = 300f
    }
}
