/*
 * Hosts BusinessMileageClassificationFragment and passes it the journey classification and month
 * index read from the launching intent. Pressing back removes the fragment and returns to
 * ComposeActivity. The biometric last-shown time kept in the injected SharedPreferences is updated
 * on every pause and after a successful biometric request.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.security.BiometricPromptManager
import org.koin.android.ext.android.inject

class BusinessMileageClassificationActivity : BaseActivity() {
    private val prefs: SharedPreferences by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_business_mileage_classification)

        // Defaults used when the intent has no extras or lacks a key: the UNCLASSIFIED category
        // and month index 0.
        var journeyClassification = JourneyCategory.UNCLASSIFIED.category
        var journeyMonthIndex = 0

        intent.extras?.let { bundle ->
            if (bundle.containsKey("journey_month_index")) {
                journeyMonthIndex = bundle.getInt("journey_month_index")
            }

            if (bundle.containsKey("journey_classification")) {
                // A key that is present but holds null yields an empty string, not the
                // UNCLASSIFIED default.
                journeyClassification = bundle.getString("journey_classification") ?: ""
            }
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it with its original arguments, so adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.activity_business_mileage_classification,
                BusinessMileageClassificationFragment::class.java,
                bundleOf(
                    "journey_classification" to journeyClassification,
                    "journey_month_index" to journeyMonthIndex
                )
            )
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragmentView = findViewById<FragmentContainerView>(R.id.activity_business_mileage_classification)
        supportFragmentManager.beginTransaction().remove(fragmentView.getFragment())
            .commitAllowingStateLoss()

        // With CLEAR_TOP, an existing ComposeActivity in the task is brought forward and the
        // activities above it are finished, instead of a new copy being stacked on top.
        val switchToComposeIntent = Intent(this, ComposeActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        startActivity(switchToComposeIntent)

        // Calling super last lets this activity finish after the navigation above has been
        // started.
        super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning successfully from the request with code 1138 counts as a biometric prompt shown
        if (requestCode == AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            BiometricPromptManager.setBiometricLastTimeShown(prefs)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // The timestamp is written on every pause, so leaving this screen for any reason also
        // updates the last-shown time.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }
}
