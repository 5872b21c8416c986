package com.lorvarix.driverapp.base

import android.content.Intent
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.security.BiometricAuthenticationActivity
import com.lorvarix.driverapp.security.BiometricPromptManager
import org.koin.android.ext.android.inject

/**
 * Base of the app's signed-in screens. When biometric sign-in is on and the app comes back to the
 * foreground after the repeat delay, it asks for the biometric check with request code 1138; the
 * subclasses record the time in onActivityResult and onPause.
 */
open class BaseActivity : AppCompatActivity() {
    private val basePrefs: SharedPreferences by inject()

    override fun onResume() {
        super.onResume()
        if (BiometricPromptManager.isBiometricEnabled(basePrefs) &&
            BiometricPromptManager.isBiometricTimeToShow(basePrefs)
        ) {
            startActivityForResult(Intent(this, BiometricAuthenticationActivity::class.java), AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE)
        }
    }
}
