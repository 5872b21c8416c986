/*
 * Callbacks the adapter uses to report the full purpose list and the end of add mode.
 */
package com.lorvarix.driverapp.home.ui.settings.interfaces

interface OnPurposesUpdatedListener {
    fun updatePurposes(purposes: ArrayList<String>)

    fun addModeIsDone()
}
