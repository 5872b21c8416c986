/*
 * A form screen for entering a past journey by hand and submitting it through
 * BusinessMileageViewModel. onViewCreated wires the views, starts collecting upload results, and
 * then restores the classification and spinner position from saved state. Text watchers, the
 * picker callbacks, the classification chips and the purpose spinner all finish by calling
 * checkSaveEnabled, which enables confirm only when every required value is present. Confirm turns
 * the date and time text into a UTC string and the distance into kilometres, builds a
 * ManualJourneyExpenseRequest and passes it to createManualJourney. A non-empty id later emitted
 * by journeyIdUploaded navigates back to the mileage list.
 */
package com.lorvarix.driverapp.businessmileage.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.businessmileage.model.ManualJourneyExpenseRequest
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.common.ext.hideKeyboard
import com.lorvarix.driverapp.databinding.FragmentBusinessMileageAddManualJourneyBinding
import com.lorvarix.driverapp.utility.formatDateToLocalString
import com.lorvarix.driverapp.utility.formatTimeZeros
import com.lorvarix.driverapp.utility.getStartOfDaysAgo
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.parseLocalStringDateToUTCDate
import com.lorvarix.driverapp.utility.parseStringToDate
import com.lorvarix.driverapp.utility.throttleClicking
import com.lorvarix.driverapp.utility.toKilometersBigDecimal
import com.lorvarix.usersettings.di.SettingsLibs

import java.math.BigDecimal
import java.time.LocalDateTime
import java.util.Date
import java.util.TimeZone

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keeps form state in plain fields rather than in the view model, so onSaveInstanceState and
 * onViewCreated must carry classification and spinner position across recreation.
 */
internal class BusinessMileageAddManualJourneyFragment : BaseFragment() {
    companion object {
        /**
         * Bundle keys written in onSaveInstanceState; onViewCreated reads back the classification
         * and spinner position keys.
         */
        const val JOURNEY_CLASSIFICATION = "journey_classification"
        const val SELECTED_POSITION = "selected+position"
        const val JOURNEY_PURPOSE = "journey_purpose"
    }

    /**
     * Assigned in onCreateView; the binding getter below asserts non-null, so any view access
     * before inflation throws.
     */
    private var _binding: FragmentBusinessMileageAddManualJourneyBinding? = null

    internal val businessMileageViewModel: BusinessMileageViewModel by viewModel()
    /**
     * Index into the spinner's list, which includes the leading empty entry, so 0 means no purpose
     * chosen.
     */
    private var selectedSpinnerPosition: Int = 0

    /**
     * Character cap applied by every text watcher; longer input is cut to its first 256
     * characters.
     */
    private val TEXT_MAX_LENGTH = 256
    /**
     * Set only by the two classification handlers and never cleared here; confirm stays disabled
     * until one of them has run.
     */
    private var isClassified = false

    private val binding get() = _binding!!

    /**
     * Last time confirmed in the time picker; while null the picker opens at the current hour and
     * minute.
     */
    private var hour: Int? = null
    private var minute: Int? = null

    private var classification: String = JourneyCategory.UNCLASSIFIED.category

    /**
     * Both UNDEFINED and the empty string count as no purpose in updateHintVisibility and
     * checkSaveEnabled.
     */
    private var purpose: String = JourneyCategory.UNDEFINED.category

    /**
     * Read once when the fragment is constructed; only a value equal to MILE, ignoring case,
     * preselects the miles option.
     */
    private val distanceUnits = SettingsLibs.settings().getUserSettings()?.unitSettings?.distance

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Logger.v("Expense_tag", "cycle: >   onCreateView  ${javaClass.simpleName}")
        _binding = FragmentBusinessMileageAddManualJourneyBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()

        observeUpload()

        // Runs after setupUI so the chip handlers and watchers exist; a missing bundle or key
        // falls back to UNCLASSIFIED and position 0.
        classification = savedInstanceState?.getString(JOURNEY_CLASSIFICATION) ?: JourneyCategory.UNCLASSIFIED.category
        selectedSpinnerPosition = savedInstanceState?.getInt(SELECTED_POSITION, 0) ?: 0

        // Re-running the chip handler restores the highlight, rebuilds the spinner with that
        // classification's purposes and enables it; UNCLASSIFIED leaves the spinner disabled and
        // without an adapter.
        if (classification == JourneyCategory.BUSINESS.category) {
            checkBusinessClassification()
        } else if (classification == JourneyCategory.PERSONAL.category) {
            checkPersonalClassification()
        }

        // The spinner has an adapter only if a classification was restored above, so on a fresh
        // form the safe call gives null and this block is skipped; with BUSINESS and position 3
        // restored, the third business purpose is reselected.
        if (binding.spinnerPurpose.adapter?.isEmpty == false) {
            binding.spinnerPurpose.setSelection(selectedSpinnerPosition)

            updateHintVisibility()
            checkSaveEnabled()
        }
    }

    private fun observeUpload() {
        // Collection is bound to the view lifecycle and restarts each time the view reaches
        // STARTED, stopping when it drops below.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    businessMileageViewModel.journeyIdUploaded.collect { journeyId ->
                        if (journeyId.isNotEmpty()) {
                            Logger.d(
                                "Expense_tag",
                                "we collected a new id for uploaded manual journey: $journeyId, closing fragment",
                            )
                            goBackInNavigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Back press takes the same keyboard-hiding, delayed route as the close icon.
     */
    override fun onBackPressed() {
        goBackInNavigation()
    }

    private fun setupUI() {
        binding.iClose.setOnClickListener { goBackInNavigation() }

        binding.subLayout.btnConfirmAction.apply {
            setText(R.string.journey_new_aconfirm_button_title)
            setOnClickListener {
                it.throttleClicking()
                // When offline the request is never built; the popup call casts the host activity,
                // so this fragment must be hosted by BusinessMileageActivity.
                if (isOnline(requireContext())) {
                    val customerId = businessMileageViewModel.settingsManager.getUserSettings()?.customerId!!

                    // Joins the two fields with a space to match the d MMMM yyyy HH:mm pattern,
                    // reads them as local time and reformats them as a UTC timestamp string.
                    val startTimeFormatted =
                        parseLocalStringDateToUTCDate(
                            "${binding.startDate.text} ${binding.startTime.text}",
                            "d MMMM yyyy HH:mm",
                            "yyyy-MM-dd'T'HH:mm:ss.SSS",
                        )
                    // Confirm is enabled only when this text parses as a decimal of at least 1, so
                    // this parse matches the check in checkSaveEnabled.
                    val odometer = BigDecimal(binding.odometer.text.toString())
                    // distanceClaimed is always sent in kilometres; a miles entry is converted, a
                    // kilometre entry is passed through unchanged.
                    val odometerInKilometers =
                        if (binding.rbMi2.isChecked) odometer.toDouble().toKilometersBigDecimal() else odometer
                    val req =
                        ManualJourneyExpenseRequest(
                            startDate = startTimeFormatted,
                            startAddressText = binding.startLocation.text.toString(),
                            endAddressText = binding.endLocation.text.toString(),
                            classification = classification,
                            distanceClaimed = odometerInKilometers.toDouble(),
                            purposeOfTrip = purpose,
                            reasonForClaim = binding.reasonValue.text.toString(),
                            notes = binding.commentValue.text.toString(),
                        )

                    // Success is not returned here; it arrives through journeyIdUploaded, which
                    // observeUpload collects.
                    businessMileageViewModel.createManualJourney(customerId, req)
                    Analytics.trackEvent(requireContext(), Analytics.EVENT_JOURNEY_ADD_NEW)
                } else {
                    (activity as BusinessMileageActivity).showInfoPopupMessage(InfoPopupMessage.OFFLINE_MANUAL_JOURNEY)
                }
            }
        }

        binding.startDate.setOnClickListener {
            setupDatePicker()
        }

        binding.startTime.setOnClickListener {
            setupTimePicker()
        }

        setupClassificationUI()
        setupTextWatchers()
        setupDistanceUnitsSwitch()
    }

    private fun setupTimePicker() {
        // Follows the device's 12 or 24 hour setting; the stored hour is 0 to 23 in either mode.
        val clockFormat = DateFormat.is24HourFormat(requireContext())

        // Create the Time Picker
        val timePicker =
            MaterialTimePicker.Builder()
                .setTimeFormat(
                    if (clockFormat) {
                        TimeFormat.CLOCK_24H
                    } else {
                        TimeFormat.CLOCK_12H
                    },
                )
                .setTitleText(context?.getString(R.string.time_picker_title))
                .setHour(this.hour ?: LocalDateTime.now().hour)
                .setMinute(this.minute ?: LocalDateTime.now().minute)
                .setTheme(R.style.TimePickerDialogStyle)
                .build()

        timePicker.show(parentFragmentManager, "TIME_PICKER")

        // Storing the hour and minute makes the picker reopen at the last confirmed time; the text
        // written must fit the HH:mm part of the pattern parsed on confirm.
        timePicker.addOnPositiveButtonClickListener {
            this.hour = timePicker.hour
            this.minute = timePicker.minute

            binding.startTime.setText("${formatTimeZeros(this.hour!!)}:${formatTimeZeros(this.minute!!)}")
        }
    }

    private fun setupDatePicker() {
        val datePicker =
            MaterialDatePicker
                .Builder
                .datePicker()
                .setSelection(setDefaultDateInMillis())
                .setTitleText(context?.getString(R.string.date_picker_title))
                .setCalendarConstraints(getCalendarConstraints())
                .setTheme(R.style.MaterialPickerTheme)
                .build()

        datePicker.show(parentFragmentManager, "DATE_PICKER")
        datePicker.addOnPositiveButtonClickListener {
            // The picker returns UTC midnight of the chosen day; subtracting the local offset
            // gives local midnight, so formatting in local time shows that same day, e.g. at UTC+2
            // the value moves back two hours to local midnight.
            val timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis())

            val calendar =
                Date(it - timeZoneOffset)
                    .formatDateToLocalString("d MMMM yyyy")
            // The d MMMM yyyy text here must match the date part of the pattern parsed on confirm
            // and in setDefaultDateInMillis.
            binding.startDate.setText(calendar)
        }
    }

    /**
     * Reopening the picker starts from the date already entered; an empty field starts from
     * today's UTC midnight.
     */
    private fun setDefaultDateInMillis() =
        if (binding.startDate.text?.isNotBlank()!!) {
            parseStringToDate(binding.startDate.text.toString(), "d MMMM yyyy")?.time!!
        } else {
            MaterialDatePicker.todayInUtcMilliseconds()
        }

    private fun getCalendarConstraints(): CalendarConstraints {
        // Both validators must pass: days from getStartOfDaysAgo(MAX_DAYS_BACK) onward and nothing after now.
        val daysInMSec =
            listOf<CalendarConstraints.DateValidator>(
                DateValidatorPointForward.from(getStartOfDaysAgo(BusinessMileageViewModel.MAX_DAYS_BACK).time),
                DateValidatorPointBackward.now(),
            )
        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setValidator(CompositeDateValidator.allOf(daysInMSec))
                .build()
        return constraintsBuilder
    }

    /**
     * Used by the close icon, back press and a successful upload alike.
     */
    internal fun goBackInNavigation() {
        // Runs in the view's lifecycle scope, so navigation is cancelled if the view is destroyed
        // during the delay.
        viewLifecycleOwner.lifecycleScope.launch {
            context?.hideKeyboard(binding.root)
            // Gives the keyboard 300 ms to close before the destination changes.
            delay(300)

            // Passes the current destination id along with the target, the mileage list.
            findNavController().safeNavigate(
                R.id.businessMileageAddManualJourneyFragment,
                R.id.businessMileageFragment,
            )
        }
    }

    private fun setupDistanceUnitsSwitch() {
        // The nullable equals returns false when the unit setting is null, leaving the kilometre
        // option as it was.
        if (distanceUnits.equals("MILE", ignoreCase = true)) {
            binding.rbMi2.isChecked = true
        }
    }

    /**
     * Each of the six watchers below applies the same cap and recheck; they differ only in the
     * field they truncate.
     */
    private fun setupTextWatchers() {
        binding.startLocation.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Truncating with setText fires afterTextChanged again with 256 characters,
                    // which passes this test and just rechecks the button; pasting 300 characters
                    // keeps the first 256.
                    if (s.toString().length > TEXT_MAX_LENGTH) {
                        binding.startLocation.setText(s?.subSequence(0, TEXT_MAX_LENGTH)?.toString())
                    }
                    checkSaveEnabled()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
        binding.endLocation.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length > TEXT_MAX_LENGTH) {
                        binding.endLocation.setText(s?.subSequence(0, TEXT_MAX_LENGTH)?.toString())
                    }
                    checkSaveEnabled()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
        binding.startDate.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length > TEXT_MAX_LENGTH) {
                        binding.startDate.setText(s?.subSequence(0, TEXT_MAX_LENGTH)?.toString())
                    }
                    checkSaveEnabled()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
        binding.startTime.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length > TEXT_MAX_LENGTH) {
                        binding.startTime.setText(s?.subSequence(0, TEXT_MAX_LENGTH)?.toString())
                    }
                    checkSaveEnabled()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
        binding.odometer.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length > TEXT_MAX_LENGTH) {
                        binding.odometer.setText(s?.subSequence(0, TEXT_MAX_LENGTH)?.toString())
                    }
                    checkSaveEnabled()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
        binding.reasonValue.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().length > TEXT_MAX_LENGTH) {
                        binding.reasonValue.setText(s?.subSequence(0, TEXT_MAX_LENGTH)?.toString())
                    }
                    checkSaveEnabled()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )
    }

    /**
     * The spinner stays disabled until a classification chip is tapped or restored, since purposes
     * depend on the classification.
     */
    private fun setupClassificationUI() {
        binding.spinnerPurpose.isEnabled = false

        binding.businessWrapper.setOnClickListener {
            checkBusinessClassification()
        }

        binding.personalWrapper.setOnClickListener {
            checkPersonalClassification()
        }
    }

    /**
     * Highlights the personal chip, resets the business chip to its unselected look, and reloads
     * the purpose list from the personal purposes.
     */
    private fun checkPersonalClassification() {
        binding.personalWrapper.setBackgroundResource(R.drawable.expense_personal_journey_background_selector)
        binding.iconPersonal.setImageResource(R.drawable.ic_vch_personal_outline_white)
        binding.tPersonal.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        binding.businessWrapper.setBackgroundResource(R.drawable.expense_business_journey_chip_background_selector)
        binding.iconBusiness.setImageResource(R.drawable.ic_vch_business_outline)
        binding.tBusiness.setTextColor(ContextCompat.getColor(requireContext(), R.color.new_ui_onSurface1))

        // checkSaveEnabled below still sees the previous purpose; the spinner listener updates it
        // once the new adapter reports a selection.
        isClassified = true

        classification = JourneyCategory.PERSONAL.category
        // Missing settings or an absent purpose list give an empty list, so the spinner offers
        // only the empty entry and confirm stays disabled.
        val list = SettingsLibs.settings().getUserSettings()?.personalPurposes?.asList() ?: listOf()
        setupPurposeSpinner(list)
        checkSaveEnabled()
        binding.spinnerPurpose.isEnabled = true
    }

    /**
     * Mirror of checkPersonalClassification, highlighting the business chip and loading business
     * purposes.
     */
    private fun checkBusinessClassification() {
        binding.businessWrapper.setBackgroundResource(R.drawable.expense_business_journey_background_selector)
        binding.iconBusiness.setImageResource(R.drawable.ic_vch_business_outline_white)
        binding.tBusiness.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        binding.personalWrapper.setBackgroundResource(R.drawable.expense_personal_journey_chip_background_selector)
        binding.iconPersonal.setImageResource(R.drawable.ic_vch_personal_outline)
        binding.tPersonal.setTextColor(ContextCompat.getColor(requireContext(), R.color.new_ui_onSurface1))

        isClassified = true

        classification = JourneyCategory.BUSINESS.category
        val list = SettingsLibs.settings().getUserSettings()?.businessPurposes?.asList() ?: listOf()
        setupPurposeSpinner(list)
        checkSaveEnabled()
        binding.spinnerPurpose.isEnabled = true
    }

    private fun setupPurposeSpinner(items: List<String>) {
        // Leading empty entry means no purpose chosen; at most 12 purposes are offered
        val valuesWithFirstEmptyState = arrayListOf("")
        // Keeps at most the first 12 purposes: 15 items give 12, 5 items give all 5, at spinner
        // positions 1 to n after the empty entry.
        valuesWithFirstEmptyState.addAll(items.subList(0, if (items.size <= 12) items.size else 12))

        val adapter =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                valuesWithFirstEmptyState,
            )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Replacing the adapter discards any earlier selection, so switching classification
        // reloads the list from its first entry.
        binding.spinnerPurpose.adapter = adapter
        binding.spinnerPurpose.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Position 0 yields the empty string, which checkSaveEnabled and
                    // updateHintVisibility treat as no purpose.
                    val selected = valuesWithFirstEmptyState[position]

                    purpose = selected
                    // Kept so onSaveInstanceState can restore the same entry after recreation.
                    selectedSpinnerPosition = position

                    updateHintVisibility()

                    checkSaveEnabled()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Falls back to UNDEFINED so confirm is disabled and the hint shows again.
                    purpose = JourneyCategory.UNDEFINED.category
                    updateHintVisibility()
                    checkSaveEnabled()
                }
            }

        updateHintVisibility()
    }

    private fun updateHintVisibility() {
        // The hint is shown for both forms of unset purpose, empty string and UNDEFINED.
        if (purpose.isEmpty() || purpose == JourneyCategory.UNDEFINED.category) {
            binding.spinnerHint.visibility = View.VISIBLE
        } else {
            binding.spinnerHint.visibility = View.GONE
        }
    }

    private fun checkSaveEnabled() {
        // Recomputed from scratch on every call, so callers can invoke it in any order and as
        // often as they like.
        val isStartLocationSet = !binding.startLocation.text.isNullOrEmpty()
        val isEndLocationSet = !binding.endLocation.text.isNullOrEmpty()
        val isStartDateSet = !binding.startDate.text.isNullOrEmpty()
        val isStartTimeSet = !binding.startTime.text.isNullOrEmpty()
        // Unparsable text counts as zero; so "abc" and "0.5" fail, while "1" and "12.3" pass, in
        // whichever unit is selected before conversion.
        val isOdometerValid =
            !binding.odometer.text.isNullOrEmpty() &&
                (binding.odometer.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO) >= BigDecimal.ONE
        // The reason must contain a non-blank character, whereas the location and date fields only
        // need to be non-empty.
        val isReasonSet = !binding.reasonValue.text.isNullOrBlank()
        val isPurposeSet = purpose != JourneyCategory.UNDEFINED.category && purpose.isNotEmpty()

        binding.subLayout.btnConfirmAction.isEnabled =
            isStartLocationSet &&
            isEndLocationSet &&
            isStartDateSet &&
            isStartTimeSet &&
            isOdometerValid &&
            isReasonSet &&
            isPurposeSet &&
            isClassified
    }

    override fun onResume() {
        super.onResume()

        // Rechecks after returning to the screen, so the button matches any field values restored
        // while the fragment was not resumed.
        checkSaveEnabled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before calling super; classification and position are read back in
        // onViewCreated.
        outState.putString(JOURNEY_CLASSIFICATION, classification)

        outState.putInt(SELECTED_POSITION, selectedSpinnerPosition)

        outState.putString(JOURNEY_PURPOSE, purpose)

        super.onSaveInstanceState(outState)
    }
}
