/*
 * Callback for InfoPopWidget show and dismiss events; both overrides only forward to the base
 * implementation.
 */
package com.lorvarix.driverapp.ontime.ui

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopWidget

class MakeInfoPopUpCallback : BaseTransientBottomBar.BaseCallback<InfoPopWidget>() {
    override fun onShown(bar: InfoPopWidget?) {
        super.onShown(bar)
    }

    /**
     * Unlike onShown, this override takes bar as non-null.
     */
    override fun onDismissed(
        bar: InfoPopWidget,
        event: Int
    ) {
        super.onDismissed(bar, event)
    }
}
