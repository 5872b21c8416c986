/*
 * Converts a number from density-independent pixels to pixels using the system display density.
 */
package com.lorvarix.mobileuicomponentsandroid.progressbar

import android.content.res.Resources
import android.util.TypedValue

public val Number.dpToPx: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics,
    )
