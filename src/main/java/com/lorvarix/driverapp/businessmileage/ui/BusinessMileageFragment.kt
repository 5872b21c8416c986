/*
 * Builds the month screen of the business mileage flow from the activity-shared
 * BusinessMileageViewModel. onViewCreated wires the buttons and starts observers that run while
 * the view is STARTED. When the device is online, it also asks the view model to download journey
 * expenses and manual journeys. Every finished download, every onResume and every month choice
 * goes through loadMonth, which stores the month index in the view model and asks it to read that
 * month's summaries. The internal list fields and show methods render whatever summaries are put
 * into them. All navigation goes through safeNavigate from this destination, and submitAllowed
 * keeps the submit button's network verdict across list refreshes.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryInfo
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.databinding.FragmentBusinessMileageBinding
import com.lorvarix.driverapp.databinding.IncludeJourneySummaryCardBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.utility.displayInLocalCurrency
import com.lorvarix.driverapp.utility.displayInLocalMetric
import com.lorvarix.driverapp.utility.displayMonthByCurrentDate
import com.lorvarix.driverapp.utility.getMonthAgoFromToday
import com.lorvarix.driverapp.utility.isMilesUnits
import com.lorvarix.driverapp.utility.isOnline
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Start destination of BusinessMileageActivity: the month picker and the unclassified, not
 * submitted and submitted cards of the chosen month, from the journeys stored in the database.
 * Each card opens the classification list, the submitted card filtered by journey_type, and the
 * not-submitted card's button opens the submission of that month.
 */
class BusinessMileageFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that span the !! in binding
     * throws NullPointerException, so callbacks that can outlive the view must not touch it.
     */
    private var _binding: FragmentBusinessMileageBinding? = null
    private val binding get() = _binding!!

    /** Shared with the activity, so the other screens of the graph see the same journeys. */
    internal val businessMileageViewModel: BusinessMileageViewModel by lazy(
        BusinessMileageViewModelResolver(this, null, SharedViewModelActivityProvider(this), null, null)
    )

    /**
     * Read through summaryOf. unSubmittedItemsList feeds the unclassified and not-submitted cards,
     * submittedItemsList feeds the submitted card, and both feed the month line.
     */
    internal var journeyItemsList: List<JourneySummaryInfo> = emptyList()
    internal var unSubmittedItemsList: List<JourneySummaryInfo> = emptyList()
    internal var submittedItemsList: List<JourneySummaryInfo> = emptyList()

    /** The network state's last word on submitting, kept for when the month's journeys arrive later. */
    private var submitAllowed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBusinessMileageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close leaves the flow through the overridden onBackPressed, the same as the system back.
        binding.btnClose.setOnClickListener { onBackPressed() }
        binding.btnAdd.setOnClickListener {
            // Manual journeys can only be added online; offline the activity shows its info popup
            // instead. Because of the as? cast, nothing is shown if the host is another activity.
            if (isOnline(requireContext())) {
                navigateTo(R.id.businessMileageAddManualJourneyFragment)
            } else {
                (activity as? BusinessMileageActivity)?.showInfoPopupMessage(InfoPopupMessage.OFFLINE_MANUAL_JOURNEY)
            }
        }
        binding.monthPickerButton.setOnClickListener { showMonthPicker() }
        binding.unclassifiedCard.unclassifiedButton.setOnClickListener {
            openJourneys(JourneyCategory.UNCLASSIFIED.category)
        }
        binding.notSubmittedCard.businessButton.setOnClickListener {
            openJourneys(JourneyCategory.BUSINESS.category)
        }
        binding.notSubmittedCard.personalButton.setOnClickListener {
            openJourneys(JourneyCategory.PERSONAL.category)
        }
        binding.notSubmittedCard.submit.setOnClickListener {
            // The submission screen receives the month index that loadMonth last stored.
            navigateTo(R.id.businessMileageSubmissionFragment, bundleOf(JOURNEY_MONTH_INDEX to businessMileageViewModel.currentMonth))
        }
        binding.submittedCard.businessButton.setOnClickListener {
            // Submitted journeys are opened with classification SUBMITTED, and the business or
            // personal type is passed as a separate JOURNEY_TYPE argument.
            openJourneys(JourneyCategory.SUBMITTED.category, JourneyCategory.BUSINESS.category)
        }
        binding.submittedCard.personalButton.setOnClickListener {
            openJourneys(JourneyCategory.SUBMITTED.category, JourneyCategory.PERSONAL.category)
        }
        // The spinner stays visible until a download's action arrives, or it is hidden straight
        // away below when the device is offline.
        binding.loadingGroup.visibility = View.VISIBLE

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED and are restarted on return,
            // so updates are never drawn into a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBusinessMileage(this@BusinessMileageFragment)
                launch {
                    businessMileageViewModel.action.collect { action ->
                        // Each download from the server is followed by a fresh read of the month.
                        if (action == UIActions.JourneyExpenses || action == UIActions.AllManualJourneys) {
                            // Whichever of the two actions arrives first hides the spinner.
                            binding.loadingGroup.visibility = View.GONE
                            loadMonth(businessMileageViewModel.currentMonth)
                        }
                    }
                }
            }
        }
        if (isOnline(requireContext())) {
            businessMileageViewModel.retrieveJourneyExpenses()
            businessMileageViewModel.retrieveAllManualJourneys()
        } else {
            // Offline, the screen shows only what the database already holds, through the
            // loadMonth in onResume.
            binding.loadingGroup.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the current month again each time the fragment resumes, so the cards follow the
        // database after work on the graph's other screens.
        loadMonth(businessMileageViewModel.currentMonth)
        // Pending classifications are uploaded by the pendingUpdates observer.
        businessMileageViewModel.getJourneysWithPendingUpdate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view can be garbage-collected while the fragment
        // stays in the back stack.
        _binding = null
    }

    override fun onBackPressed() {
        // Back leaves the whole mileage flow. CLEAR_TOP brings an existing ComposeActivity to the
        // front and drops any activities above it, and then this activity finishes.
        startActivity(Intent(requireContext(), ComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        requireActivity().finish()
    }

    private fun loadMonth(monthIndex: Int) {
        // Kept in the activity-shared view model, so the month survives view recreation and is
        // seen by the screens opened from here.
        businessMileageViewModel.currentMonth = monthIndex
        binding.monthTitle.text = displayMonthByCurrentDate(monthIndex.toLong())
        // The same index goes to both helpers, so the title and the query name the same month.
        businessMileageViewModel.populateJourneyExpense(getMonthAgoFromToday(monthIndex.toLong()), monthIndex)
    }

    private fun showMonthPicker() {
        // The journeys cover the last MAX_DAYS_BACK days, so the picker offers that many months.
        val months = (0..BusinessMileageViewModel.MAX_DAYS_BACK / 30).map { displayMonthByCurrentDate(it.toLong()) }
        // The tapped position becomes the month index, so the list order must match the index
        // order used by loadMonth.
        AlertDialog.Builder(requireContext())
            .setItems(months.toTypedArray()) { _, which -> loadMonth(which) }
            .show()
    }

    /**
     * Builds the classification screen's arguments. JOURNEY_TYPE is added only for the submitted
     * card's buttons, so it is absent in every other case.
     */
    private fun openJourneys(classification: String, journeyType: String? = null) {
        val args = bundleOf(
            JOURNEY_CLASSIFICATION to classification,
            JOURNEY_MONTH_INDEX to businessMileageViewModel.currentMonth,
        )
        journeyType?.let { args.putString(JOURNEY_TYPE, it) }
        navigateTo(R.id.businessMileageClassificationFragment, args)
    }

    private fun navigateTo(destination: Int, args: Bundle? = null) {
        // Navigates only while the controller is still on this fragment, so a double tap opens one
        // screen.
        safeNavigate(findNavController(), R.id.businessMileageFragment, destination, args)
    }

    /**
     * Returns the first summary whose journeyType equals the category string; any later duplicates
     * are ignored. When the month has none, it returns a new JourneySummaryInfo built from just
     * the category, whose null count or amount the callers treat as zero.
     */
    private fun summaryOf(list: List<JourneySummaryInfo>, category: JourneyCategory) =
        list.firstOrNull { it.journeyType == category.category } ?: JourneySummaryInfo(category.category)

    private fun amountText(info: JourneySummaryInfo) =
        displayInLocalCurrency(info.amount ?: BigDecimal.ZERO, businessMileageViewModel.getUserCurrency())

    private fun detailsText(info: JourneySummaryInfo) =
        getMileageString(requireContext(), info.mileage, !isMilesUnits()) + " • " +
            resources.getQuantityString(R.plurals.journey_count_plural, info.journeyCount ?: 0, info.journeyCount ?: 0)

    /** Shows the business and personal rows of a card, with the card's totals. */
    private fun fillCard(card: IncludeJourneySummaryCardBinding, header: String, business: JourneySummaryInfo, personal: JourneySummaryInfo) {
        card.header.text = header
        card.businessTotal.text = amountText(business)
        card.businessDetails.text = detailsText(business)
        card.personalTotal.text = amountText(personal)
        card.personalDetails.text = detailsText(personal)
        // The card totals add the two rows; for example, 3 business and 2 personal journeys show
        // 5.
        card.summaryJourneysValue.text = ((business.journeyCount ?: 0) + (personal.journeyCount ?: 0)).toString()
        card.summaryDistanceValue.text = getMileageString(requireContext(), business.mileage.add(personal.mileage), !isMilesUnits())
        card.summaryTotalValue.text = amountText(business)
        // Hides the unclassified rows, which only the unclassified card uses.
        card.unclassifiedGroup.visibility = View.GONE
    }

    internal fun showUnclassifiedCard() {
        val unclassified = summaryOf(unSubmittedItemsList, JourneyCategory.UNCLASSIFIED)
        val card = binding.unclassifiedCard
        card.header.text = getString(R.string.journey_unsclassifies_title)
        // The card shows its count, enables its button and becomes visible only when the count is
        // above zero. The business, personal, summary and submit parts of the shared card layout
        // are hidden.
        card.unclassifiedTotal.text = (unclassified.journeyCount ?: 0).toString()
        card.unclassifiedDetails.text = detailsText(unclassified)
        card.unclassifiedButton.isEnabled = (unclassified.journeyCount ?: 0) > 0
        card.businessGroup.visibility = View.GONE
        card.personalGroup.visibility = View.GONE
        card.summaryGroup.visibility = View.GONE
        card.submit.visibility = View.GONE
        card.cardLayout.visibility = if ((unclassified.journeyCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

    internal fun showNotSubmittedCard() {
        val business = summaryOf(unSubmittedItemsList, JourneyCategory.BUSINESS)
        val personal = summaryOf(unSubmittedItemsList, JourneyCategory.PERSONAL)
        fillCard(binding.notSubmittedCard, getString(R.string.mileage_not_submitted), business, personal)
        // The not-submitted card always shows its button. Whether it can be pressed is decided by
        // showSubmitEnabled, which reapplies the last network verdict to the new lists.
        binding.notSubmittedCard.submit.visibility = View.VISIBLE
        showSubmitEnabled(submitAllowed)
    }

    internal fun showSubmittedCard() {
        val business = summaryOf(submittedItemsList, JourneyCategory.BUSINESS)
        val personal = summaryOf(submittedItemsList, JourneyCategory.PERSONAL)
        fillCard(binding.submittedCard, getString(R.string.journey_submitted_title), business, personal)
        binding.submittedCard.submit.visibility = View.GONE
        // The whole card is hidden when neither row has a journey.
        binding.submittedCard.cardLayout.visibility =
            if ((business.journeyCount ?: 0) + (personal.journeyCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

    /**
     * The submitted flow is a StateFlow and does not emit an unchanged list again, so the submitted
     * card is set back to its latest data whenever the other cards are refreshed.
     */
    internal fun resetSubmittedDataCount() {
        // Reads the flow's current value directly instead of waiting for an emission.
        submittedItemsList = businessMileageViewModel.submittedJourneySummaryData.value
        showSubmittedCard()
    }

    /** Month line: all of the month's journeys (classified or not, submitted or not) and their distance. */
    internal fun updateMonthlySummary(monthIndex: Int) {
        // Drops results for a month other than the one now shown, for example after the user
        // picked another month while a read was running.
        if (monthIndex != businessMileageViewModel.currentMonth) return
        // For example, 4 unsubmitted and 3 submitted journeys give 7 journeys and the sum of all
        // their mileages. The zero-state view shows only when the total is 0.
        val all = unSubmittedItemsList + submittedItemsList
        val journeys = all.sumOf { it.journeyCount ?: 0 }
        val distance = all.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.mileage) }
        binding.monthJourneys.text = resources.getQuantityString(R.plurals.journey_count_plural, journeys, journeys)
        binding.monthDistance.text = getMileageString(requireContext(), distance, !isMilesUnits())
        binding.zeroStateView.visibility = if (journeys == 0) View.VISIBLE else View.GONE
    }

    internal fun showSubmitEnabled(enabled: Boolean) {
        // Stored first, so that showNotSubmittedCard can apply it again when the lists change
        // later.
        submitAllowed = enabled
        val business = summaryOf(unSubmittedItemsList, JourneyCategory.BUSINESS)
        val personal = summaryOf(unSubmittedItemsList, JourneyCategory.PERSONAL)
        // Needs both the network verdict and at least one not-submitted business or personal
        // journey. With enabled true but 0 and 0 journeys, the button stays disabled.
        binding.notSubmittedCard.submit.isEnabled =
            enabled && (business.journeyCount ?: 0) + (personal.journeyCount ?: 0) > 0
    }

    companion object {
        /**
         * Argument keys shared with the screens opened from here.
         */
        const val JOURNEY_CLASSIFICATION = "journey_classification"
        const val JOURNEY_TYPE = "journey_type"
        const val JOURNEY_MONTH_INDEX = "journey_month_index"

        /** "12.3 km" or "12.3 mi": the distance is already in the user's unit. */
        fun getMileageString(context: Context, mileage: BigDecimal, isMetric: Boolean): String =
            context.getString(
                if (isMetric) R.string.km_placeholder_string else R.string.mi_placeholder_string,
                displayInLocalMetric(mileage, decimals = 1),
            )
    }
}
