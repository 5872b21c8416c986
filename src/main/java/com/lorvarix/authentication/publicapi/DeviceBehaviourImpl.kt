/*
 * Stores the device behaviour flag in SharedPreferences. When the key has never been written, it
 * reads as false.
 */
package com.lorvarix.authentication.publicapi

import android.content.SharedPreferences
import androidx.core.content.edit

internal class DeviceBehaviourImpl(private val prefs: SharedPreferences) : DeviceBehaviour {

    override var isActiveBackgroundProcessKill: Boolean
        get() = prefs.getBoolean(ACTIVE_BACKGROUND_PROCESS_KILL, false)
        set(value) {
            // core-ktx edit applies asynchronously by default, so the in-memory value updates at
            // once while the disk write may come later.
            prefs.edit {
                putBoolean(ACTIVE_BACKGROUND_PROCESS_KILL, value)
            }
        }

    companion object {
        private const val ACTIVE_BACKGROUND_PROCESS_KILL = "active_background_process_kill"
    }
}
