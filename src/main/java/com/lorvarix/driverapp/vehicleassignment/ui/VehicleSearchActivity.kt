/*
 * Hosts the vehicle search screen and hands a chosen vehicle to VehicleChecksActivity, passing its
 * details as intent extras and then closing itself. It also records when the biometric prompt was
 * last shown, through BiometricPromptManager and the injected SharedPreferences, after a
 * successful biometric result and on every pause.
 */
package com.lorvarix.driverapp.vehicleassignment.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.databinding.ActivityVehicleSearchBinding
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksActivity
import org.koin.android.ext.android.inject

class VehicleSearchActivity : BaseActivity() {
    private lateinit var binding: ActivityVehicleSearchBinding
    private val prefs: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so it is already in effect when the base
        // class and the inflated layout resolve their styles.
        setTheme(R.style.Theme_Driverapp)
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * When callers omit them, name, type and registration are sent as empty strings and untracked
     * as false, so the receiving screen always finds every key.
     */
    fun startVehicleChecksWithEntitledAssetId(
        assetId: String,
        customerId: String,
        name: String = "",
        type: String = "",
        registration: String = "",
        untracked: Boolean = false,
    ) {
        startActivity(
            Intent(this, VehicleChecksActivity::class.java).apply {
                putExtra("asset_id", assetId)
                putExtra("customerId", customerId)
                putExtra("asset_name", name)
                putExtra("asset_type", type)
                putExtra("asset_untracked_vehicle", untracked)
                putExtra("asset_registration", registration)
            }
        )
        // Finishing here removes the search screen from the back stack, so Back from the checks
        // screen does not land here.
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the biometric request code updates the timestamp; cancelled
        // or other results leave it unchanged.
        if (requestCode == AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                BiometricPromptManager.setBiometricLastTimeShown(prefs)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // Stored before super.onPause on every pause, whether or not a prompt was shown.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }
}
