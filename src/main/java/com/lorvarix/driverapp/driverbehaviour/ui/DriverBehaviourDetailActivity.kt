/*
 * Hosts the driver behaviour detail screen, whose layout holds a fragment container. A back press
 * removes that fragment, returns to ComposeActivity with activities above it cleared, and then
 * lets the default back handling run. The biometric prompt's last-shown time is written through
 * BiometricPromptManager to injected SharedPreferences on every pause and when a biometric request
 * comes back with RESULT_OK.
 */
package com.lorvarix.driverapp.driverbehaviour.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentContainerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.security.BiometricPromptManager
import org.koin.android.ext.android.inject

class DriverBehaviourDetailActivity : BaseActivity() {
    /**
     * Resolved lazily from Koin, so the preferences are first fetched when onPause or
     * onActivityResult writes the biometric timestamp.
     */
    private val prefs: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(R.layout.activity_driver_behaviour_detail)
    }

    override fun onBackPressed() {
       val fragment =  findViewById<FragmentContainerView>(R.id.activity_driver_behaviour_detail)
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved, at the cost of the removal not being kept in that saved state.
        supportFragmentManager.beginTransaction().remove(fragment.getFragment()).commitAllowingStateLoss()
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing ComposeActivity in the
        // task rather than stacking a new one on top.
        startActivity(Intent(this, ComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only a successful return from the biometric request counts as the prompt having been
            // shown.
            BiometricPromptManager.setBiometricLastTimeShown(prefs)
        }
    }

    override fun onResume() {

        super.onResume()
    }

    override fun onPause() {
        // Runs before super.onPause on each pause, so leaving the screen for any reason also
        // stamps the time.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }
}
