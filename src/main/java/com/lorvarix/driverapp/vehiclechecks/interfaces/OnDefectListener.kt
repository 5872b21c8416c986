/*
 * Callback contract that delivers a finished defect's fields and photo list, plus a hook that
 * passes a nullable Bundle.
 */
package com.lorvarix.driverapp.vehiclechecks.interfaces

import android.os.Bundle

interface OnDefectListener {
    fun onDefectFinished(
        text: String,
        currentIssuePosition: Int,
        description: String,
        nonRoadWorthy: Boolean,
        photos: ArrayList<String>
    )

    fun onDefectSaveState(bundle: Bundle?)
}
