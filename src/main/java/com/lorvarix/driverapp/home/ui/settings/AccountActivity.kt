/*
 * Hosts the account settings layout and hands its Koin-scoped SharedPreferences to
 * BiometricPromptManager.setBiometricLastTimeShown on every pause and on each biometric result
 * that returns RESULT_OK. Back navigation removes the hosted fragment, relaunches ComposeActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, then lets default handling finish this screen.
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
class AccountActivity : BaseActivity() {

    /**
     * Looked up in this activity's Koin scope only on first use, at the earliest pause or
     * biometric result.
     */
    private val prefs: SharedPreferences by lazy {
        getKoinScope().get<SharedPreferences>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
    }

    override fun onBackPressed() {
        val fragment = this.findViewById<FragmentContainerView?>(R.id.activity_account_settings)
        supportFragmentManager.beginTransaction().apply {
            // Throws if the layout lacks this container id; state loss is allowed so the removal
            // commits even after state is saved.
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
        // Runs before super so the call happens on every pause, whatever the biometric outcome.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }
}
