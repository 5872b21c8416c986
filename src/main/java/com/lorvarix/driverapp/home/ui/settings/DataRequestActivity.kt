/*
 * Hosts the data request layout and passes Koin-scoped SharedPreferences to
 * BiometricPromptManager.setBiometricLastTimeShown whenever it pauses or a biometric request
 * returns RESULT_OK. Pressing back removes the hosted fragment, starts ComposeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, and then runs default back handling to finish.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.security.BiometricPromptManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class DataRequestActivity : BaseActivity() {

    /**
     * Resolved lazily from the activity's Koin scope, so the lookup waits until the first pause or
     * biometric result.
     */
    private val prefs: SharedPreferences by lazy {
        getKoinScope().get<SharedPreferences>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_request)
    }

    override fun onBackPressed() {
        val fragment = this.findViewById<FragmentContainerView?>(R.id.activity_data_request)
        supportFragmentManager.beginTransaction().apply {
            // The !! throws when the container id is absent; commitAllowingStateLoss lets this run
            // even after onSaveInstanceState.
            remove(fragment!!.getFragment())
            commitAllowingStateLoss()
        }
        startActivity(
            Intent(
                this,
                ComposeActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Other request codes fall through untouched; only a RESULT_OK biometric result
            // updates the preferences here.
            AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    BiometricPromptManager.setBiometricLastTimeShown(prefs)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }
}
