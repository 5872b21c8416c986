/*
 * A transient bottom bar that shows an InfoPopupView, using that view both as the content and as
 * the animation callback. The bar's own background and padding are cleared, so only the popup's
 * own drawing appears.
 */
package com.lorvarix.mobileuicomponentsandroid.widget

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorvarix.mobileuicomponentsandroid.findSuitableParent

class InfoPopWidget(parent: ViewGroup, content: InfoPopupView) :
    BaseTransientBottomBar<InfoPopWidget>(parent, content, content) {

    init {
        getView().setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        getView().setPadding(0, 0, 0, 0)
    }

    companion object {
        /**
         * The view is cast to InfoPopupView, so passing any other view type throws
         * ClassCastException. A container with no suitable parent throws IllegalArgumentException.
         */
        fun make(
            view: View,
            container: View
        ): InfoPopWidget {
            val parent = container.findSuitableParent() ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view."
            )
            return InfoPopWidget((parent), view as InfoPopupView)
        }
    }
}
