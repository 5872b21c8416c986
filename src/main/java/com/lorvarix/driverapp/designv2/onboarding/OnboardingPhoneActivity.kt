/*
 * Runs the phone onboarding pager by keeping the current page index in HomeViewModel's
 * onboardingState, which is handed to the OnboardingPhone composable along with callbacks that
 * advance or finish. The index is saved to and restored from the instance bundle across
 * recreation, and finishing marks onboarding as shown in Koin-provided SharedPreferences before
 * closing.
 */
package com.lorvarix.driverapp.designv2.onboarding

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.compose.setContent
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Activity for handling the onboarding experience on phones. */
class OnboardingPhoneActivity : BaseActivity() {
    private val homeViewModel: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the page from the bundle on recreation, and a fresh launch starts on page 0.
        homeViewModel.onboardingState.intValue =
            savedInstanceState?.getInt("onboardingState", 0) ?: 0
        setContent {
            OnboardingPhone(
                homeViewModel.onboardingState,
                advanceStateOnClick = { advanceStateOnClick() },
                finishOnboarding = { finishOnboarding() }
            )
        }
    }

    override fun onDestroy() {
        homeViewModel.onboardingState.intValue = -999
        super.onDestroy()
    }

    private fun advanceStateOnClick() {
        // pageCount is the last page index (5), so a tap on page 5 finishes onboarding, while taps
        // on pages 0 to 4 move to the next page.
        if (homeViewModel.onboardingState.intValue == OnboardingPhoneCompanion.pageCount) {
            finishOnboarding()
        } else {
            homeViewModel.onboardingState.intValue++
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun finishOnboarding() {
        OnboardingCompanion.setOnboardingAsShown(getKoin().scopeRegistry.rootScope.get<SharedPreferences>())
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("onboardingState", homeViewModel.onboardingState.intValue)
        super.onSaveInstanceState(outState)
    }
}
