/*
 * Shows one month's journey expense summary and lets the driver submit it. While the view is
 * started, the fragment collects three view-model flows: UI-lock actions, the expense info that
 * fills the summary card, and the list of journeys with pending updates, whose emptiness triggers
 * the actual submit. Tapping submit while online asks the view model for pending journeys, and an
 * empty answer leads to progressWithSubmit. onResume reloads the data for the month picked by the
 * "journey_month_index" argument, and a shared preference keeps the business toggle between
 * visits.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.businessmileage.model.JourneySubmitExpenseInfo
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageSubmissionViewModel
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.databinding.FragmentExpenseSubmissionBinding
import com.lorvarix.driverapp.utility.displayInLocalCurrency
import com.lorvarix.driverapp.utility.displayInLocalMetric
import com.lorvarix.driverapp.utility.displayMonthYearFormat
import com.lorvarix.driverapp.utility.getMonthAgoFromToday
import com.lorvarix.driverapp.utility.getToday
import com.lorvarix.driverapp.utility.getUserCurrency
import com.lorvarix.driverapp.utility.isMilesUnits
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.parseDateTime
import com.lorvarix.usersettings.di.SettingsLibs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

class BusinessMileageSubmissionFragment : BaseFragment() {
    companion object {
        const val INFOPOP_SUBMISSION_DURATION = 60 * 1_000
        /**
         * Preference key for the business switch state; a missing entry reads as true, so the
         * switch starts checked.
         */
        const val SUBMIT_BUSINESS_TOGGLE_KEY = "submit_business_switch"
    }

    /**
     * Nullable backing field; every view access below goes through safe calls on binding.
     */
    private var _binding: FragmentExpenseSubmissionBinding? = null
    val binding get() = _binding

    /**
     * Set from UIActions.DisableUI; while true, close and back navigation are ignored and
     * progressWithSubmit sends nothing. onStop clears it.
     */
    private var lockUIInteractions = false
    /**
     * Number of months back from the current month whose journeys are summarised; 0 means the
     * current month.
     */
    private var monthsIntoPast = 0
    private val submissionViewModel: BusinessMileageSubmissionViewModel by viewModel()
    private val prefs: SharedPreferences by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentExpenseSubmissionBinding.inflate(inflater)
        // A missing argument or missing arguments bundle falls back to 0, the current month.
        monthsIntoPast = arguments?.getInt("journey_month_index") ?: 0
        return binding!!.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors run only while the view is at least STARTED; they are cancelled
            // on stop and relaunched on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    submissionViewModel.action.collect {
                        when (it) {
                            is UIActions.DisableUI -> {
                                // The action's Boolean both locks interactions and disables submit
                                // and the switch, so true turns both controls off and false turns
                                // them back on.
                                lockUIInteractions = it.data
                                binding?.bSubmit?.isEnabled = !it.data
                                binding?.businessSwitch?.isEnabled = !it.data
                            }

                            is UIActions.NavigateToJourneySummaryScreen -> {
                                // Goes through onBackPressed, so navigation is skipped if the lock
                                // is still set at this point.
                                onBackPressed()
                            }

                            else -> {}
                        }
                    }
                }

                launch {
                    submissionViewModel.submissionInfo.collect {
                        // Null emissions are ignored, so the views keep whatever they last showed.
                        if (it != null) populateViews(it)
                    }
                }

                launch {
                    submissionViewModel.pendingUpdates.collect {
                        // A non-empty list leaves the screen unchanged; only an empty list lets
                        // the submission go ahead.
                        if (it.isEmpty()) progressWithSubmit()
                    }
                }
            }
        }
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding?.btnClose?.setOnClickListener {
            if (!lockUIInteractions) {
                onBackPressed()
            }
        }
        binding?.bSubmit?.setOnClickListener {
            // When offline, the view model is not called and only the offline popup is shown.
            if (isOnline(requireContext())) {
                submissionViewModel.getJourneysWithPendingUpdate()
            } else {
                displayInfoPop(InfoPopupMessage.OFFLINE)
            }
        }
    }

    /**
     * Submits the expense once there are no journeys with pending updates left.
     */
    private fun progressWithSubmit() {
        // Both controls are disabled before any check, so after the missing-email toast they stay
        // off until setBtnSubmitState runs again from a switch change or a new populateViews.
        binding?.bSubmit?.isEnabled = false
        binding?.businessSwitch?.isEnabled = false
        if (!lockUIInteractions) {
            if (binding?.recipientValue?.text.isNullOrBlank()) {
                Toast
                    .makeText(
                        requireContext(),
                        "Email must be set in settings ",
                        Toast.LENGTH_SHORT,
                    ).show()
            } else {
                displayInfoPop(InfoPopupMessage.SUBMISSION_IN_PROGRESS)
                // The first argument is the inverse of the switch: a checked switch passes false,
                // an unchecked one passes true. The !! throws if the binding or switch is gone.
                submissionViewModel.submitExpense(
                    !binding?.businessSwitch?.isChecked!!,
                    monthsIntoPast,
                )
                Analytics.trackEvent(requireContext(), Analytics.EVENT_JOURNEY_SUBMITTED)
            }
        }
    }

    /**
     * The cast assumes the host activity is BusinessMileageActivity and throws ClassCastException
     * otherwise; onStop relies on the same cast.
     */
    private fun displayInfoPop(infoPopMessage: InfoPopupMessage) {
        (activity as BusinessMileageActivity).showInfoPopupMessage(infoPopMessage)
    }

    override fun onBackPressed() {
        if (!lockUIInteractions) {
            // Moves from the submission destination to the business mileage destination through
            // BaseFragment's safeNavigate.
            safeNavigate(
                findNavController(),
                R.id.businessMileageSubmissionFragment,
                R.id.businessMileageFragment,
            )
        }
    }

    /**
     * Fills the summary card from the expense info and user settings. Both the overall total and
     * the business total show the business amount, while the personal total and the personal rate
     * are fixed at zero. Example: 3 business and 2 personal journeys show 5 in the journeys field.
     */
    private fun populateViews(expenseInfo: JourneySubmitExpenseInfo) {
        // The !! throws if user settings have not been loaded.
        val settings = SettingsLibs.settings().userSettings!!
        val currency = getUserCurrency(settings)
        val businessInfo = expenseInfo.businessInfo
        val personalInfo = expenseInfo.personalInfo

        // Null journey counts count as 0, so a missing side adds nothing to the total.
        val businessJourneys = businessInfo.journeyCount ?: 0
        val personalJourneys = personalInfo.journeyCount ?: 0
        val totalJourneys = businessJourneys + personalJourneys
        val businessMileage = businessInfo.mileage
        val personalMileage = personalInfo.mileage
        // BigDecimal addition keeps both mileages exact; rounding to one decimal happens only when
        // the total is displayed below.
        val totalMileage = businessMileage.add(personalMileage)

        binding?.summaryCard?.summaryGroup?.visibility = View.VISIBLE
        // summary card
        binding?.summaryCard?.summaryJourneysValue?.text = totalJourneys.toString()

        // total amount
        binding?.summaryCard?.summaryTotalValue?.text =
            displayInLocalCurrency(businessInfo.amount ?: BigDecimal.ZERO, currency)

        // business
        binding?.summaryCard?.businessTotal?.text =
            displayInLocalCurrency(businessInfo.amount ?: BigDecimal.ZERO, currency)
        // formatDetails takes a metric flag, so the miles setting is negated here and for the
        // personal line.
        binding?.summaryCard?.businessDetails?.text =
            formatDetails(requireContext(), businessMileage, businessJourneys, !isMilesUnits())

        // personal
        binding?.summaryCard?.personalTotal?.text = displayInLocalCurrency(BigDecimal.ZERO, currency)
        binding?.summaryCard?.personalDetails?.text =
            formatDetails(requireContext(), personalMileage, personalJourneys, !isMilesUnits())

        // reimbursement amount
        val totalDistanceRounded = displayInLocalMetric(totalMileage, decimals = 1)

        // The unit setting picks the mi or km string resources for the total distance and for both
        // reimbursement rate lines.
        if (isMilesUnits()) {
            binding?.summaryCard?.summaryDistanceValue?.text =
                context?.resources?.getString(R.string.mi_placeholder_string, totalDistanceRounded)

            binding?.summaryCard?.businessReimbursement?.text =
                getString(R.string.journey_expense_summary_reimbursement) + ": " +
                    currency.symbol +
                    requireContext().resources.getString(R.string.mi_mileage_rate_placeholder, settings.mileageRate)

            binding?.summaryCard?.personalReimbursement?.text =
                getString(R.string.journey_expense_summary_reimbursement) + ": " +
                    currency.symbol +
                    requireContext().resources.getString(R.string.mi_mileage_rate_placeholder, 0.0)
        } else {
            binding?.summaryCard?.summaryDistanceValue?.text =
                context?.resources?.getString(R.string.km_placeholder_string, totalDistanceRounded)

            binding?.summaryCard?.businessReimbursement?.text =
                getString(R.string.journey_expense_summary_reimbursement) + ": " +
                    currency.symbol +
                    requireContext().resources.getString(R.string.km_mileage_rate_placeholder, settings.mileageRate)

            binding?.summaryCard?.personalReimbursement?.text =
                getString(R.string.journey_expense_summary_reimbursement) + ": " +
                    currency.symbol +
                    requireContext().resources.getString(R.string.km_mileage_rate_placeholder, 0.0)
        }

        // date range
        val dateRange =
            parseDateTime(
                expenseInfo.startDate,
                "d MMMM yyyy",
                "yyyy-MM-dd'T'HH:mm:ss",
            ) +
                " - " +
                parseDateTime(
                    expenseInfo.endDate,
                    "d MMMM yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss",
                )
        // Both dates are parsed from the "yyyy-MM-dd'T'HH:mm:ss" form and shown as day, full month
        // name and year, joined by " - ".
        binding?.submissionDateRange?.text = dateRange

        // approverEmailMissing is true when the approver address is null or blank, so validSubmission
        // means an address is present.
        val approverEmailMissing = settings.approverEmailAddress.isNullOrBlank()
        val validSubmission = approverEmailMissing.not()

        // A present address is shown in the normal container colour; a missing one shows the
        // missing-approver message in red.
        binding?.recipientValue?.let {
            it.text =
                if (approverEmailMissing.not()) {
                    binding?.recipientValue?.setTextColor(
                        resources.getColor(R.color.ui_onCriticalContainer, null),
                    )
                    settings.approverEmailAddress
                } else {
                    binding?.recipientValue?.setTextColor(
                        resources.getColor(R.color.tachograph_red, null),
                    )
                    // An empty string is used if the fragment has no context at this moment.
                    context?.resources?.getString(R.string.missing_expense_approver_email) ?: ""
                }
        }

        // Restore persisted toggle state
        binding?.businessSwitch?.isChecked =
            prefs.getBoolean(SUBMIT_BUSINESS_TOGGLE_KEY, true)

        // Sets the initial submit state from the journey counts and the email check, after the
        // switch state has been restored.
        setBtnSubmitState(businessJourneys, personalJourneys, validSubmission)

        // The listener is attached only after isChecked is restored, so the restore does not write
        // back to preferences. Each populateViews call replaces it, capturing the latest counts.
        binding?.businessSwitch?.setOnCheckedChangeListener { toggleButton, selected ->
            prefs.edit().putBoolean(SUBMIT_BUSINESS_TOGGLE_KEY, selected).apply()
            setBtnSubmitState(businessJourneys, personalJourneys, validSubmission)
        }
    }
    private fun setBtnSubmitState(
        businessJourneys: Int,
        personalJourneys: Int,
        validSubmission: Boolean,
    ) {
        // Enabled only when at least one journey exists and an approver email is set. Example: 0
        // business, 2 personal and an email give enabled; 3 journeys with no email give disabled.
        // The switch position does not change the result.
        binding?.bSubmit?.isEnabled =
            if (businessJourneys > 0 || personalJourneys > 0) {
                if (validSubmission) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
    }

    /**
     * Builds "<mileage> • <journey count>", with the plural form of the count text chosen by
     * count.
     */
    private fun formatDetails(
        context: Context,
        mileage: BigDecimal,
        count: Int,
        isMetric: Boolean,
    ): String = BusinessMileageFragment.getMileageString(context, mileage, isMetric) + " • " + context.resources.getQuantityString(R.plurals.journey_count_plural, count, count)

    /**
     * Index 0 formats today's timestamp; any other index formats the date that many months ago.
     * Both are passed through displayMonthYearFormat.
     */
    private fun getStartDateFromMonth(monthIndexFromToday: Int) =
        if (monthIndexFromToday == 0) displayMonthYearFormat(getToday("yyyy-MM-dd'T'HH:mm:ss")) else displayMonthYearFormat(getMonthAgoFromToday(monthIndexFromToday.toLong()))

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reloads the month's expense data.
        submissionViewModel.retrieveJourneyExpensesForSubmission(getStartDateFromMonth(monthsIntoPast))
    }

    override fun onStop() {
        super.onStop()
        // Clears the lock on stop so the screen is not left blocked on return, then the activity's
        // info popup is dismissed.
        lockUIInteractions = false

        (activity as BusinessMileageActivity).dismissInfoPopup()
    }
}
