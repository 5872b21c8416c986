/*
 * Hosts the vehicle checks navigation graph and refreshes the biometric last-shown time in shared
 * preferences whenever the activity pauses and when a credential confirmation returns OK. Photo,
 * permission and location handling come from the parent activity, and onDefectListener is a public
 * slot that other code assigns.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.vehiclechecks.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.databinding.ActivityVehicleChecksBinding
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnDefectListener
import org.koin.android.ext.android.getKoinScope

class VehicleChecksActivity : VehicleChecksParentActivity() {
    /**
     * Resolved from the Koin scope on first access, which happens in onPause or onActivityResult,
     * not during creation.
     */
    private val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get() }
    private lateinit var binding: ActivityVehicleChecksBinding
    var onDefectListener: OnDefectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before inflation so the inflated views pick
        // it up.
        setTheme(R.style.Theme_Driverapp)
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleChecksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The graph's start destination gets the activity's extras (the vehicle) as arguments.
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.setGraph(R.xml.vehicle_checks_nav_graph, intent.extras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1138: device credential confirmation request
        if (requestCode == AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                BiometricPromptManager.setBiometricLastTimeShown(prefs)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // The time is recorded on every pause, before the superclass pause runs, so leaving the
        // screen counts as a recent prompt.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }
}
