/*
 * Reads and writes two boolean onboarding flags in SharedPreferences, one for started and one for
 * shown. Each reads false until its setter runs, and nothing here clears them.
 */
package com.lorvarix.driverapp.designv2.onboarding

import android.content.SharedPreferences

class OnboardingCompanion {
    companion object {
        fun hasOnboardingBeenShown(prefs: SharedPreferences): Boolean {
            return prefs.getBoolean("onboarding_has_been_shown_to_user", false)
        }

        fun setOnboardingAsShown(prefs: SharedPreferences) {
            // commit() writes on the calling thread before returning, so a read right after sees
            // true.
            prefs.edit().putBoolean("onboarding_has_been_shown_to_user", true).commit()
        }

        fun hasOnboardingBeenLaunched(prefs: SharedPreferences): Boolean {
            // Uses a separate key from the shown flag, so each flag is set on its own.
            return prefs.getBoolean("onboarding_has_been_started", false)
        }

        fun setOnboardingAsLaunched(prefs: SharedPreferences) {
            prefs.edit().putBoolean("onboarding_has_been_started", true).commit()
        }

    }
}
