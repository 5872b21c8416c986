/*
 * A fragment that shows the cached journeys for one month window, lets the driver mark each one as
 * business or personal, and sends the results in batches through the shared view model. On each
 * resume it reads its arguments and asks the view model to load journeys. While the view is
 * started, each emitted journey list is sorted newest first, optionally filtered by type, and
 * wrapped in a new adapter by setupUI. Earlier choices are then reapplied from a position-keyed
 * map. Adapter callbacks record the selected row in companion state, build a
 * JourneyClassification, store it in the map and the pending list, and submit it. Back press
 * flushes what is pending and leaves the screen.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.businessmileage.adapter.JourneyClassificationAdapter
import com.lorvarix.driverapp.businessmileage.interfaces.OnJourneyClickListener
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.JourneyClassification
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageMonitorViewModel
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.database.entity.JourneyExpense
import com.lorvarix.driverapp.databinding.FragmentBusinessMileageClassificationBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.utility.calculateEndDateFromMonthIndex
import com.lorvarix.driverapp.utility.calculateStartDateFromMonthIndex
import com.lorvarix.driverapp.utility.doubleClickDelayExpired
import com.lorvarix.driverapp.utility.formatDateToString
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetBusinessJourneyNote
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetSelectorWithCommentClicked
import com.lorvarix.mobileuicomponentsandroid.interfaces.OnExpenseJourneyClassificationSelected
import com.lorvarix.usersettings.di.SettingsLibs
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BusinessMileageClassificationFragment : BaseFragment() {
    /**
     * Assigned from the arguments in retrieveJourneyClassification on every resume and read by
     * setupUI to choose the title and subtitle.
     */
    private lateinit var journeyClassificationFilter: String
    /**
     * Null means no filtering; otherwise only journeys whose classification equals this string
     * exactly are shown.
     */
    internal var journeyClassificationTypeFilter: String? = null
    /**
     * Belongs to the fragment instance rather than the view, so only one classification analytics
     * event is sent per instance.
     */
    private var analyticsPageTypeSent = false
    /**
     * Time in milliseconds when the notes sheet was last opened, passed to doubleClickDelayExpired
     * so that a quick second tap does not open another sheet.
     */
    private var businessBottomSheetOpened = 0L
    /**
     * Month offset taken from the arguments, where 0 is the default, and turned into the start and
     * end dates of the loaded range.
     */
    private var monthsAgo = 0
    /**
     * Size of the list last passed to setupUI, used as the "/ N" denominator in the subtitle.
     */
    private var journeysSize: Int = 0

    private var bottomSheetBusiness: BottomSheetBusinessJourneyNote? = null

    /**
     * Backing field that is only non-null between onCreateView and onDestroyView; reading binding
     * outside that span throws a NullPointerException.
     */
    private var _binding: FragmentBusinessMileageClassificationBinding? = null
    private val binding get() = _binding!!

    /**
     * Koin's sharedViewModel scopes this to the host activity, so loaded journeys and saved
     * classification state outlive this fragment's view.
     */
    internal val businessMileageViewModel: BusinessMileageViewModel by sharedViewModel()
    /**
     * Scoped to this fragment and used only on the back-press fallback path, to hand pending
     * classifications to background submission.
     */
    private val monitorViewModel: BusinessMileageMonitorViewModel by viewModel()

    // persisted data
    private val prefs: SharedPreferences by inject()
    // map of the classified journeys at the default list
    internal var classifiedJourneys = HashMap<Int, Pair<String, String>>()
    /**
     * Classifications waiting to be sent. addToClassifiedJourneysToSubmit keeps at most one entry
     * per journey id, and updateClassifications empties the list after each batch.
     */
    private var classifiedJourneysToSubmit: MutableList<JourneyClassification> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.v("Expense_tag", "cycle: >   onCreateView  " + javaClass.simpleName)
        _binding = FragmentBusinessMileageClassificationBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button's tag records the header state: the close icon until a classification
        // exists, then the checkmark.
        tagHeaderActionButton(R.drawable.ic_close_selector)
        binding.iClose.setOnClickListener {
            onBackPressed()
        }

        // Local copy so that the saved bundle is consumed only once, even though the collector
        // below runs for every emission.
        var pendingSavedState = savedInstanceState
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view stops and launched again when it
            // restarts, so a restart collects the journeys again and rebuilds the adapter.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    businessMileageViewModel.journeys.collect { journeys ->
                        var newJourneys = journeys.sortedByDescending { it.startTime }

                        // For example, a "journey_type" argument equal to the business category
                        // keeps only journeys already classified that way.
                        if (journeyClassificationTypeFilter != null) {
                            newJourneys =
                                newJourneys.filter {
                                    it.classification == journeyClassificationTypeFilter
                                }
                        }
                        setupUI(newJourneys)
                        // setupUI builds a new adapter from fresh journeys, so earlier
                        // classifications must be re-applied after it. The saved bundle is
                        // applied only on the first emission after a recreation.
                        if (pendingSavedState != null) {
                            restoreClassifiedState(pendingSavedState)
                            pendingSavedState = null
                        } else {
                            restoreClassifiedJourneyState()
                        }
                    }
                }
                launch {
                    // An empty map from the view model leaves the local map unchanged; a non-empty
                    // one replaces it and is reapplied to the current adapter.
                    businessMileageViewModel.classificationSavedState.collect { savedState ->
                        if (savedState.isNotEmpty()) {
                            classifiedJourneys = savedState as HashMap<Int, Pair<String, String>>
                            restoreClassifiedJourneyState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the position map first and reapplies it to the adapter, then the pending submission
     * list. API 33 and later use the typed getters; earlier versions use the untyped ones with a
     * cast. Missing keys give empty collections.
     */
    internal fun restoreClassifiedState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            classifiedJourneys =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(CLASSIFIED_JOURNEYS, HashMap::class.java)
                        as HashMap<Int, Pair<String, String>>?
                } else {
                    bundle.getSerializable(CLASSIFIED_JOURNEYS) as? HashMap<Int, Pair<String, String>>?
                } ?: HashMap()

            restoreClassifiedJourneyState()
            classifiedJourneysToSubmit =
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelableArrayList(
                            CLASSIFIED_JOURNEYS_TO_SUBMIT,
                            JourneyClassification::class.java
                        )
                    } else {
                        bundle.getParcelableArrayList<JourneyClassification>(
                            CLASSIFIED_JOURNEYS_TO_SUBMIT
                        )
                    }
                    )?.toMutableList()
                    ?: mutableListOf()
        }
    }

    /**
     * Fields here live on the class rather than the instance, so the selected journey and position
     * survive view and fragment recreation until onBackPressed resets them.
     */
    companion object {
        const val CLASSIFIED_JOURNEYS = "classified_journeys"
        const val CLASSIFIED_JOURNEYS_TO_SUBMIT = "classified_journeys_for_submission"
        // the currently selected journey and its position in the list
        var selectedJourney: JourneyExpense? = null
        /**
         * Only used when selectedJourney is non-null; onBackPressed sets it to -1.
         */
        var selectedPosition: Int = 0
    }

    /**
     * Map keys are row indexes in the adapter's current list, so they are only correct while
     * sorting and filtering give the same order. For example, an entry 2 -> (BUSINESS, "Client
     * visit") sets row 2's classification and purposeOfTrip, while a personal entry sets only the
     * classification.
     */
    internal fun restoreClassifiedJourneyState() {
        if (binding.recyclerView.adapter != null && classifiedJourneys.isNotEmpty()) {
            classifiedJourneys.forEach { (position, data) ->
                try {
                    (binding.recyclerView.adapter as JourneyClassificationAdapter).journeys[position].apply {
                        classification = data.first
                        if (data.first == JourneyCategory.BUSINESS.category) {
                            purposeOfTrip = data.second
                        }
                    }
                } catch (_: ArrayIndexOutOfBoundsException) {
                    // positions outside the current list are skipped
                }
            }
            (binding.recyclerView.adapter as JourneyClassificationAdapter).notifyDataSetChanged()

            // Once any classification has been reapplied, the header shows the checkmark.
            tagHeaderActionButton(R.drawable.ic_checkmark)
        }
    }

    override fun onResume() {
        super.onResume()
        // Arguments are read again and journeys reloaded on every resume, which also resets the
        // type filter from the arguments.
        retrieveJourneyClassification()
    }

    private fun retrieveJourneyClassification() {
        val journeyType = arguments?.getString("journey_classification")
        journeyClassificationFilter = journeyType ?: ""
        journeyClassificationTypeFilter = arguments?.getString("journey_type")
        monthsAgo = arguments?.getInt("journey_month_index", 0) ?: 0
        val startDate = calculateStartDateFromMonthIndex(monthsAgo, BusinessMileageViewModel.MAX_DAYS_BACK)
        val endDate = calculateEndDateFromMonthIndex(monthsAgo)
        // The submitted category has its own view-model query; every other filter value is passed
        // through with the date range.
        if (journeyClassificationFilter == JourneyCategory.SUBMITTED.category) {
            businessMileageViewModel.getCachedJourneysWithSubmittedState(
                startDate,
                endDate
            )
        } else {
            businessMileageViewModel.getCachedJourneys(
                journeyClassificationFilter,
                startDate,
                endDate
            )
        }
    }

    /**
     * Performs a batch operation on the [classifiedJourneysToSubmit] items
     */
    private fun updateClassifications() {
        Logger.d("Expense_tag", "updateClassifications")
        // The whole pending list goes out in one call before it is cleared, so each classification
        // in it is submitted once.
        businessMileageViewModel.performClassificationOperation(classifiedJourneysToSubmit)
        classifiedJourneysToSubmit.clear()
        updateSubtitle()
    }

    private fun tagHeaderActionButton(@DrawableRes resourceId: Int) {
        // Only the tag is stored; the drawable itself is not changed here.
        binding.iClose.tag = resourceId
    }

    internal fun setupUI(journeys: List<JourneyExpense>) {
        journeysSize = journeys.size

        // The list is made visible when there are journeys but is never hidden here when the list
        // is empty.
        if (journeys.isNotEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
        }

        binding.subtitle.visibility = View.GONE

        // For any filter other than unclassified, the filter must equal the name of a
        // JourneyCategory that has a localizedName, or the two !! calls throw.
        if (journeyClassificationFilter != JourneyCategory.UNCLASSIFIED.category) {
            val classificationName =
                JourneyCategory.values().find { journeyCategory ->
                    journeyCategory.name == journeyClassificationFilter
                }
            val classification =
                getString(classificationName!!.localizedName!!)

            // Chooses the singular title string for exactly one journey and the plural one for
            // zero or several.
            if (journeys.size == 1) {
                binding.title.text = context?.resources?.getString(R.string.journey, classification)
            } else {
                binding.title.text =
                    context?.resources?.getString(
                        R.string.journeys,
                        classification
                    )
            }

            if (!analyticsPageTypeSent) {
                Analytics.trackEvent(
                    requireContext(),
                    Analytics.EVENT_JOURNEY_VIEW_CLASSIFIED,
                )
                analyticsPageTypeSent = true
            }
        } else {
            // The unclassified view shows progress. For example, 3 classified out of 10 gives
            // quantity 3, with arguments 3 and "/ 10".
            binding.title.text = getString(R.string.expenses_classify_journeys_title)
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text =
                context?.resources?.getQuantityString(
                    R.plurals.submission_summary_classification_plural,
                    classifiedJourneys.size,
                    classifiedJourneys.size,
                    "/ $journeysSize"
                )
            if (!analyticsPageTypeSent) {
                Analytics.trackEvent(
                    requireContext(),
                    Analytics.EVENT_JOURNEY_CLASSIFICATION_STARTED,
                )
                analyticsPageTypeSent = true
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // Restores the previous selection and scroll position only when a journey is still
        // selected; -1 tells the adapter that nothing is selected.
        val position = if (selectedJourney != null) selectedPosition else -1
        binding.recyclerView.adapter =
            JourneyClassificationAdapter(
                journeys,
                journeySelectedListener,
                classificationCategorySelectedListener,
                businessMileageViewModel.getUserCurrency(),
                position
            )

        if (position != -1) {
            (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(position)
        }
    }

    /**
     * Pending classifications are flushed before the selection and the view model's saved state
     * are cleared, so nothing chosen is lost on exit.
     */
    override fun onBackPressed() {
        if (classifiedJourneysToSubmit.isNotEmpty()) {
            updateClassifications()
        }
        selectedJourney = null
        selectedPosition = -1
        businessMileageViewModel.clearClassificationState()
        try {
            // safeNavigate returns to the mileage overview. If findNavController throws
            // IllegalStateException, which happens when no navigation controller hosts this
            // fragment, the catch branch relaunches the home activity with CLEAR_TOP instead.
            safeNavigate(
                findNavController(),
                R.id.businessMileageClassificationFragment,
                R.id.businessMileageFragment
            )
        } catch (exception: IllegalStateException) {
            // Outside the mileage screens (opened from the home widget) nothing else uploads the
            // pending classifications, so the background worker takes them.
            monitorViewModel.submitPendingBusinessExpenses()
            requireContext().also {
                it.startActivity(
                    Intent(requireContext(), ComposeActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                )
            }
        }
    }

    // callbacks
    private val businessClassificationDoneListener = object : OnBottomSheetSelectorWithCommentClicked {
        // selectorText carries the chosen purpose and text carries the note. The result is
        // recorded in the position map, saved to the view model, shown in the row, tracked, and
        // submitted at once.
        override fun onBottomSheetItemSelected(
            selectorText: String,
            text: String
        ) {
            // Nothing happens when no row has been selected yet.
            selectedJourney?.let { selectedJourney ->

                val classification =
                    addBusinessClassification(
                        selectedJourney,
                        text,
                        selectorText
                    )

                // classification.purpose must be non-null here, or the !! throws.
                classifiedJourneys[selectedPosition] =
                    Pair(JourneyCategory.BUSINESS.category, classification.purpose!!)
                businessMileageViewModel.saveClassificationState(classifiedJourneys)

                (binding.recyclerView.adapter as JourneyClassificationAdapter).updateClassification(
                    selectedPosition,
                    JourneyCategory.BUSINESS.category,
                    classification.purpose,
                    classification.notes
                )

                Analytics.trackEvent(
                    requireContext(),
                    Analytics.EVENT_JOURNEY_CLASSIFIED,
                    "journey_type",
                    JourneyCategory.BUSINESS.category
                )

                updateClassifications()
            }
        }

        override fun onBottomSheetDismissed() {
            // not used
        }
    }

    private val classificationCategorySelectedListener =
        object : OnExpenseJourneyClassificationSelected {
            override fun onExpenseJourneyClassified(position: Int, text: String) {
                // The position argument is not used; each branch acts on selectedPosition from
                // journeySelectedListener. Category strings other than these three are ignored.
                if (text == JourneyCategory.BUSINESS_WITH_NOTES.category) {
                    if (doubleClickDelayExpired(
                            businessBottomSheetOpened
                        )
                    ) {
                        showNotesBottomSheet()
                    }
                } else if (text == JourneyCategory.BUSINESS.category) {
                    // Plain business reuses the sheet callback with empty strings. A journey with
                    // a blank lastModifiedTime then keeps its existing notes and amendedReason;
                    // any other journey is sent with empty notes and purpose.
                    businessClassificationDoneListener.onBottomSheetItemSelected("", "")
                } else if (text == JourneyCategory.PERSONAL.category) {
                    selectedJourney?.let { journey ->
                        tagHeaderActionButton(R.drawable.ic_checkmark)
                        val classification =
                            if (journey.lastModifiedTime.isNotBlank()) {
                                JourneyClassification(
                                    id = journey.id,
                                    classification = JourneyCategory.PERSONAL.category,
                                    date = Date().formatDateToString("yyyy-MM-dd'T'HH:mm:ss.SSS")
                                )
                            } else {
                                JourneyClassification(
                                    id = journey.id,
                                    classification = JourneyCategory.PERSONAL.category,
                                    notes = journey.notes,
                                    purpose = journey.amendedReason
                                )
                            }

                        addToClassifiedJourneysToSubmit(classification)

                        // Personal entries keep an empty purpose, so restoreClassifiedJourneyState
                        // sets only their classification.
                        classifiedJourneys[selectedPosition] =
                            Pair(JourneyCategory.PERSONAL.category, "")

                        businessMileageViewModel.saveClassificationState(classifiedJourneys)

                        (binding.recyclerView.adapter as JourneyClassificationAdapter).updateClassification(
                            selectedPosition,
                            JourneyCategory.PERSONAL.category,
                            classification.purpose,
                            classification.notes
                        )

                        Analytics.trackEvent(
                            requireContext(),
                            Analytics.EVENT_JOURNEY_CLASSIFIED,
                            "journey_type",
                            JourneyCategory.PERSONAL.category
                        )

                        updateClassifications()
                    }
                }
            }
        }

    private val journeySelectedListener =
        object : OnJourneyClickListener {
            override fun onJourneySelected(
                position: Int,
                journey: JourneyExpense
            ) {
                // The selection is kept in the companion fields that the category and sheet
                // callbacks read afterwards.
                selectedJourney = journey
                selectedPosition = position
            }

            override fun onLastItemStateSet() {
                // no-op
            }

            override fun onScrollToPosition(position: Int) {
                (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(position)
            }
        }

    private fun addBusinessClassification(
        selectedJourney: JourneyExpense,
        text: String,
        selectorText: String
    ): JourneyClassification {
        val classification: JourneyClassification

        tagHeaderActionButton(R.drawable.ic_checkmark)

        // Two shapes: a previously modified journey is sent with a timestamp and exactly the notes
        // and purpose given, while an unmodified one falls back to its stored notes or
        // amendedReason when the given text is blank.
        if (selectedJourney.lastModifiedTime.isNotBlank()) {
            classification =
                JourneyClassification(
                    id = selectedJourney.id,
                    classification = JourneyCategory.BUSINESS.category,
                    date = Date().formatDateToString("yyyy-MM-dd'T'HH:mm:ss.SSS"),
                    notes = text,
                    purpose = selectorText
                )
        } else {
            classification =
                JourneyClassification(
                    id = selectedJourney.id,
                    classification = JourneyCategory.BUSINESS.category,
                    notes = if (text.isBlank()) selectedJourney.notes else text,
                    purpose =
                        if (selectorText.isBlank()) {
                            selectedJourney.amendedReason
                        } else {
                            selectorText
                        }
                )
        }
        // Queued before being returned, so the caller's later updateClassifications call includes
        // it.
        addToClassifiedJourneysToSubmit(classification)
        return classification
    }

    private fun showNotesBottomSheet() {
        // The timestamp is set before the sheet is shown, so a repeated tap within the
        // double-click delay is ignored even if showing the sheet fails.
        businessBottomSheetOpened = System.currentTimeMillis()
        if (activity != null && activity?.supportFragmentManager != null) {
            // The reference is kept in a field; the sheet reports back through
            // businessClassificationDoneListener.
            bottomSheetBusiness = BottomSheetBusinessJourneyNote(requireActivity()).apply {
                showBottomSheet(
                    title = getString(R.string.expense_add_journey_note),
                    save = getString(R.string.expense_save),
                    purposeDropDown = getString(R.string.purpose_label),
                    notesHint = getString(R.string.select_label),
                    primaryBtnTxt = getString(R.string.journey_business_selector_comment),
                    secondaryBtnTxt = getString(R.string.journey_business_selector_optional),
                    typeTitle = getString(R.string.vch_classification_category),
                    typeName = getString(R.string.journey_business_title),
                    customDropDownValue = getString(R.string.expense_your_purpose),
                    customDropDownTitle = getString(R.string.expense_other),
                    purposesEmpty = getString(R.string.expenses_select_journey_purpose),
                    customPurposesHint = getString(R.string.expenses_purposes_hint),
                    onBottomSheetItemCallback = businessClassificationDoneListener,
                    purposesList =
                        SettingsLibs.settings().getUserSettings()?.businessPurposes?.asList()
                            ?: emptyList(),
                    comment = selectedJourney?.notes ?: "",
                    purpose = selectedJourney?.purposeOfTrip ?: ""
                )
            }
        }
    }

    private fun addToClassifiedJourneysToSubmit(journeyClassification: JourneyClassification) {
        Logger.d(
            "Expense_tag",
            "adding ${journeyClassification.id} to classifiedJourneysToSubmit"
        )
        // Replaces any earlier entry for the same id, so the last choice wins. For example,
        // choosing personal and then business for one journey leaves only the business entry.
        classifiedJourneysToSubmit.removeIf {
            it.id == journeyClassification.id
        }
        classifiedJourneysToSubmit.add(journeyClassification)
        // The subtitle text is refreshed even when the subtitle is hidden in the filtered views.
        updateSubtitle()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(CLASSIFIED_JOURNEYS, classifiedJourneys)
        // The list is copied into an ArrayList because the Bundle method takes only that type.
        outState.putParcelableArrayList(
            CLASSIFIED_JOURNEYS_TO_SUBMIT,
            ArrayList(classifiedJourneysToSubmit)
        )

        super.onSaveInstanceState(outState)
    }

    private fun updateSubtitle() {
        // The count comes from the position map, not from the pending list, so it still counts
        // rows after a submission has cleared the list.
        binding.subtitle.text =
            context?.resources?.getQuantityString(
                R.plurals.submission_summary_classification_plural,
                classifiedJourneys.size,
                classifiedJourneys.size,
                "/ $journeysSize"
            )
    }
}
