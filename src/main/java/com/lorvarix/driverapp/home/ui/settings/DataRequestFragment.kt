/*
 * Lets the user ask for journey and driver-behaviour reports covering today, 7 days or 31 days,
 * and shows progress and the outcome. onViewCreated sets up the header, the texts and the
 * listeners, and the checkbox listeners decide whether submit can be clicked. On submit, if the
 * device is online, it locks the inputs and starts a coroutine that waits on the view model's
 * result flow for each checked report. Only after that does it call requestReports and log an
 * analytics event. When all awaited results are in, it shows the submitted panel only if no report
 * failed, resets the view-model results, unlocks the inputs and dismisses the pending popup after
 * popupDelay.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.databinding.FragmentDataRequestBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.home.viewmodel.settings.DataRequestViewModel
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopWidget
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopupView
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DataRequestFragment : BaseFragment() {

    private var _binding: FragmentDataRequestBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only by showDataPendingPopup(true); the flag below stops the two report coroutines
     * from each creating a popup.
     */
    private lateinit var dataPendingInfoPopWidget: InfoPopWidget
    private var dataPendingInfoPopWidgetShowing = false

    private val dataRequestViewModel: DataRequestViewModel by viewModel()

    /**
     * Delay in milliseconds before the offline popup appears and before the pending popup is
     * dismissed.
     */
    private var popupDelay = 1000L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDataRequestBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupViews()
        setupListeners()
    }

    /**
     * Back returns to ComposeActivity; CLEAR_TOP closes activities above an existing instance in
     * the task.
     */
    override fun onBackPressed() {
        requireContext().startActivity(
            Intent(requireContext(), ComposeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }

    private fun setupHeader() {
        binding.header.getHeaderTitle().isAllCaps = false
        binding.header.getRightImageButton().setOnClickListener {
            // CLEAR_TASK together with NEW_TASK starts ComposeActivity in a cleared task, unlike
            // back, which only clears the activities above it.
            startActivity(
                Intent(requireActivity(), ComposeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
        binding.header.getLeftImageButton().visibility = android.view.View.INVISIBLE
    }

    private fun submitEnabled() {
        // Submit is clickable while at least one report is checked; with both unchecked it is not.
        binding.action.setButtonClickable(binding.journeyReport.isChecked || binding.driverBehaviourReport.isChecked)
    }

    private fun setupViews() {
        val infoWithEmail = String.format(
            resources.getString(R.string.data_request_report_info),
            dataRequestViewModel.settingsManager.getUserSettings()?.emailAddress
        )
        binding.infoWithEmail.text = infoWithEmail
        binding.sevenDays.text = String.format(resources.getString(R.string.data_request_days), 7)
        binding.thirtyOneDays.text = String.format(resources.getString(R.string.data_request_days), 31)
        // Today is the default range, which maps to 1 day in the submit listener.
        binding.toggleGroup.check(R.id.today)

        binding.action.setupView(getString(R.string.data_request_submit_request), onActionButtonListener)
        // Stays unclickable until a checkbox change calls submitEnabled.
        binding.action.setButtonClickable(false)

        binding.reportSubmissionResult.setupView(
            resources.getString(R.string.data_request_submitted),
            resources.getString(R.string.data_request_submitted_desc),
            true
        )

        if (!isOnline(requireContext())) showOfflineInfoPopUp()
    }

    private fun showOfflineInfoPopUp() {
        // The isVisible check skips the popup if the fragment is no longer shown when the delay
        // ends.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isVisible) {
                InfoPopupView(requireContext()).makeView().apply {
                    setSubtitle(getString(R.string.offline))
                    setMessage(R.string.data_request_offline)
                    tintBackground(R.color.tachograph_blue)
                    setSubtitleDrawable(R.drawable.ic_error)
                    InfoPopWidget.make(this, binding.scrollView).show()
                }
            }
        }, popupDelay)
    }

    /**
     * The result coroutine is launched before requestReports is called, so both awaits are in
     * place before the request goes out.
     */
    private val onActionButtonListener = View.OnClickListener {
        if (!isOnline(requireContext())) {
            showOfflineInfoPopUp()
            return@OnClickListener
        }

        setButtonsEnabled(false)
        binding.reportSubmissionResult.visibility = View.GONE
        // Null means no report failed; true means at least one failed.
        var errorResult: Boolean? = null

        lifecycleScope.launch {
            // Yields null when the report is unchecked or succeeded and true when it failed;
            // filterNotNull skips null flow values until an outcome arrives.
            val deferred1 = async {
                if (!binding.journeyReport.isChecked) return@async null
                showDataPendingPopup(true)
                // Waits for the report's outcome: null when it was sent, true when it failed.
                if (dataRequestViewModel.isJourneyReportSuccessful.filterNotNull().first()) null else true
            }
            val deferred2 = async {
                if (!binding.driverBehaviourReport.isChecked) return@async null
                showDataPendingPopup(true)
                if (dataRequestViewModel.isDriverBehaviourReportSuccessful.filterNotNull().first()) null else true
            }
            val result1 = deferred1.await()
            val result2 = deferred2.await()
            // For example, journey failed (true) and behaviour sent (null) gives true, so the
            // panel stays hidden; both null gives null and the panel shows.
            errorResult = result1 ?: result2

            // An error result of null indicates NO ERROR
            if (errorResult == null) binding.reportSubmissionResult.visibility = View.VISIBLE else binding.reportSubmissionResult.visibility = View.GONE
            // Scrolls to the top so the result panel is in view.
            binding.scrollView.smoothScrollTo(0, 0)
            // Clears the stored results before the next submission.
            dataRequestViewModel.resetApiResultSuccessful()
            setButtonsEnabled(true)
            showDataPendingPopup(false)
        }

        // Uses the index of the checked button in the toggle group: index 1 gives 7 days, index 2
        // gives 31 days, and today (index 0) or any other index gives 1 day.
        val numDays = when (binding.toggleGroup.indexOfChild(binding.toggleGroup.findViewById(binding.toggleGroup.checkedButtonId))) {
            1 -> 7L
            2 -> 31L
            else -> 1L
        }
        dataRequestViewModel.requestReports(
            days = numDays,
            journeyReport = binding.journeyReport.isChecked,
            driverBehaviourReport = binding.driverBehaviourReport.isChecked
        )
        // The event properties come from getPropertyObject, which reads the same checkboxes and
        // range.
        Analytics.trackEvent(requireContext(), Analytics.EVENT_DATA_REQUEST, getPropertyObject())
    }

    private fun setupListeners() {
        binding.journeyReport.setOnCheckedChangeListener { _, _ -> submitEnabled() }
        binding.driverBehaviourReport.setOnCheckedChangeListener { _, _ -> submitEnabled() }
    }

    /**
     * Changes only clickability, which blocks taps while a request is running.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.action.setButtonClickable(enabled)
        binding.journeyReport.isClickable = enabled
        binding.driverBehaviourReport.isClickable = enabled
        binding.toggleGroup.isClickable = enabled
    }

    private fun showDataPendingPopup(requestStarted: Boolean) {
        if (requestStarted) {
            // Both async blocks may call this with true; only the first creates a popup.
            if (!dataPendingInfoPopWidgetShowing) {
                dataPendingInfoPopWidgetShowing = true
                dataPendingInfoPopWidget =
                    InfoPopWidget.make(InfoPopupView(requireContext()).makeView().apply {
                        setSubtitle(getString(R.string.processing_title))
                        setMessage(R.string.request_in_progress)
                        tintBackground(R.color.tachograph_blue)
                        setSubtitleDrawable(R.drawable.ic_error)
                    }, binding.scrollView)
                // Indefinite, so the popup stays until the dismissal below.
                dataPendingInfoPopWidget.setDuration(Snackbar.LENGTH_INDEFINITE)
                dataPendingInfoPopWidget.show()
            }
        } else {
            // The flag is reset only if the fragment is still visible after the delay.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isVisible) {
                    dataPendingInfoPopWidget.dismiss()
                    dataPendingInfoPopWidgetShowing = false
                }
            }, popupDelay)
        }
    }

    /**
     * Throws IllegalArgumentException when no report is checked or the range index is outside 0 to
     * 2. For example, journey checked with index 1 gives request_type "journey" and request_time
     * "week".
     */
    private fun getPropertyObject(): JSONObject {
        val requestType = when {
            binding.journeyReport.isChecked && binding.driverBehaviourReport.isChecked -> "both"
            binding.journeyReport.isChecked -> "journey"
            binding.driverBehaviourReport.isChecked -> "driver"
            else -> throw IllegalArgumentException("At least one journey type should be selected")
        }

        val requestTime = when (binding.toggleGroup.indexOfChild(binding.toggleGroup.findViewById(binding.toggleGroup.checkedButtonId))) {
            0 -> "today"
            1 -> "week"
            2 -> "month"
            else -> throw IllegalArgumentException("Invalid request time")
        }

        return JSONObject().apply {
            put("request_type", requestType)
            put("request_time", requestTime)
        }
    }
}
