/*
 * Hosts the business mileage screen and turns actions from the update view model into info popups
 * shown over the screen's root view. onCreate inflates the layout and marks the view model with a
 * connection error if the device is already offline. It then starts connection observation and
 * collects the action flow only while the activity is at least STARTED. One popup reference is
 * kept, and showing a new popup first dismisses a visible one. Pausing the screen, or an OK result
 * for the biometric request code, records the biometric last-shown time in the injected
 * preferences.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageSubmissionViewModel
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageUpdateViewModel
import com.lorvarix.driverapp.common.AppConst
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.databinding.ActivityBusinessMileageBinding
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.driverapp.utility.displayMonthByCurrentDate
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopWidget
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopupView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BusinessMileageActivity : BaseActivity() {

    private lateinit var binding: ActivityBusinessMileageBinding
    /**
     * Holds the latest popup so a later show or dismiss can close it; it is null until a popup is
     * first made.
     */
    private var infoPopWidget: InfoPopWidget? = null
    private val submissionViewModel: BusinessMileageSubmissionViewModel by viewModel()
    private val updateViewModel: BusinessMileageUpdateViewModel by viewModel()
    private val prefs: SharedPreferences by inject()
    /**
     * Overwritten on every show: 60000 ms for SUBMISSION_IN_PROGRESS, 5000 ms for any other
     * message.
     */
    var infoPopDuration:Int=5000;


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views inflated below use it.
        setTheme(R.style.Theme_Driverapp)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityBusinessMileageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Checked once at creation, so the view model starts in the error state when the device is
        // already offline before observation begins.
        if (!isOnline(this)) {
            updateViewModel.setCurrentNetworkState(NetworkStatus.NETWORK_CONNECTION_ERROR)
        }

        updateViewModel.observeConnection()

        lifecycleScope.launch {
            // Collection is cancelled when the activity falls below STARTED and restarts when it
            // is started again, so popups are not shown on a stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    updateViewModel.action.collect { actions ->
                        when (actions) {
                            is UIActions.showInfoPopup -> {
                                when (actions.infoPopupMessage){
                                    // Only CLAIM_SUCCESSFUL passes the month index; every other
                                    // message uses the default null.
                                    InfoPopupMessage.CLAIM_SUCCESSFUL -> showInfoPopupMessage(actions.infoPopupMessage, actions.monthIndex)
                                    else -> showInfoPopupMessage(actions.infoPopupMessage)

                                }
                            }
                            is UIActions.DismissInfoPopup -> dismissInfoPopup()
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    fun showInfoPopupMessage(infopop: InfoPopupMessage, monthIndex: Int? = null) {

        // Closing a visible popup first keeps at most one on screen before the stored reference is
        // replaced below.
        infoPopWidget?.let {
            if (it.isShown) {
                it.dismiss()
            }
        }

        val view = InfoPopupView(this)

        // For example, SUBMISSION_IN_PROGRESS gives 60 * 1000 = 60000 ms, and CLAIM_SUCCESSFUL
        // gives 5 * 1000 = 5000 ms.
        infoPopDuration = if (infopop == InfoPopupMessage.SUBMISSION_IN_PROGRESS) (60 * 1000) else (5 * 1000)

        val title: Int
        val message: Int
        val infoPopColor: Int
        val icon: Int

        when (infopop) {
            InfoPopupMessage.CLAIM_SUCCESSFUL -> {
                title = InfoPopupMessage.CLAIM_SUCCESSFUL.title
                message = InfoPopupMessage.CLAIM_SUCCESSFUL.message
                infoPopColor = InfoPopupMessage.CLAIM_SUCCESSFUL.infoPopColor
                icon = InfoPopupMessage.CLAIM_SUCCESSFUL.icon
                // A null month index falls back to 0L, and the "MMMM" pattern yields the full
                // month name, passed to makeView as a third argument.
                val monthName=displayMonthByCurrentDate(monthIndex?.toLong() ?: 0L, "MMMM")
                view.makeView(title, message,monthName)
            }
            else -> {
                title = infopop.title
                message = infopop.message
                infoPopColor = infopop.infoPopColor
                icon = infopop.icon
                view.makeView(title, message)
            }
        }

        view.setSubtitleDrawable(icon)
        view.tintBackground(infoPopColor)

        // If make returns null, the safe call skips showing and infoPopWidget becomes null, so
        // later dismiss calls do nothing.
        infoPopWidget = InfoPopWidget.make(view, binding.root)?.apply {
            setDuration(infoPopDuration)?.show()
        }
    }



    /**
     * Does nothing when no popup exists or the stored one is already hidden.
     */
    fun dismissInfoPopup() {
        infoPopWidget?.let {
            if (it.isShown) {
                it.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        // Runs before super.onPause on every pause, so leaving the screen for any reason updates
        // the stored time.
        BiometricPromptManager.setBiometricLastTimeShown(prefs)
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1138 is the request code of the biometric authentication prompt
        if (requestCode == AppConst.ACTIVITY_BIOMETRIC_REQUEST_CODE && resultCode == RESULT_OK) {
            BiometricPromptManager.setBiometricLastTimeShown(prefs)
        }
    }

}
