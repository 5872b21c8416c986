/*
 * Edits the user's account settings and up to three vehicle-check recipient emails, then saves
 * them and hands control back to ComposeActivity. Account values live in the activity-shared
 * AccountSettingsViewModel, and the form writes valid edits back into it as it validates. Most
 * listeners end in submitEnabled, which re-validates every field and enables Save only when
 * something differs from the stored userSettings or the stored recipient list. Recipient emails
 * come from VehicleCheckSubmissionViewModel: its approverEmailsFetched flow rebuilds the recipient
 * fields, and its emailsUpdated flow can close the screen after a post. Saving posts recipient
 * changes first, then calls updateUserSettings and returns once the loading LiveData reports
 * false.
 */
package com.lorvarix.driverapp.home.ui.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.NumberKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.businessmileage.model.JourneyCategory
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.common.ext.makeClearableEditText
import com.lorvarix.driverapp.databinding.FragmentAccountSettingsBinding
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.home.viewmodel.settings.AccountSettingsViewModel
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.security.BiometricPromptManager.BiometricResult
import com.lorvarix.driverapp.utility.CurrencyMap
import com.lorvarix.driverapp.utility.displayInLocalCurrency
import com.lorvarix.driverapp.utility.getUserCurrency
import com.lorvarix.driverapp.utility.hasTaxExpenseFeatures
import com.lorvarix.driverapp.utility.hasVehicleCheckFeatures
import com.lorvarix.driverapp.utility.validateEmail
import com.lorvarix.driverapp.utility.validatePhoneNumber
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckSubmissionViewModel
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetWithOptions
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked

import java.math.BigDecimal
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

/**
 * checkVCHEmailsFormat tests each non-empty recipient field against this pattern. Because
 * matches() is used, the whole field text has to fit the pattern, not just part of it.
 */
private const val VCH_EMAIL_REGEX =
    "^([-a-zA-Z0-9_~!#\$%^&*=+{|}'\"?]+(?:\\.[-a-zA-Z0-9_~!#\$%^&*=+{|}'\"?]+)*@[a-zA-Z0-9][-a-zA-Z0-9_]*(\\.[-a-zA-Z0-9_]+)*\\.[a-zA-Z]{2,24})"

class AccountSettingsFragment : BaseFragment() {
    /**
     * Set in onCreateView. The non-null getter below throws if it is read before the view has been
     * inflated.
     */
    private var _binding: FragmentAccountSettingsBinding? = null
    internal val binding: FragmentAccountSettingsBinding
        get() = _binding!!

    /**
     * Scoped to the host activity through Koin, so other fragments of that activity, such as the
     * purpose editor, read and change the same values.
     */
    private val accountSettingsViewModel: AccountSettingsViewModel by sharedViewModel()
    /**
     * Scoped to this fragment. It loads and posts the recipient emails joined with ';'.
     */
    internal val submissionViewModel: VehicleCheckSubmissionViewModel by viewModel()
    private val currencyMap: CurrencyMap by inject()

    private val prefs by inject<SharedPreferences>()
    /**
     * Built on first use only. It requires the host activity to be an AccountActivity, because the
     * cast fails for any other host.
     */
    private val biometricPromptManager by lazy {
        val accountActivity = activity as AccountActivity
        BiometricPromptManager(accountActivity)
    }

    /**
     * Options have the form "code, name", so "ABC, Some Name" gives currencyCode "ABC". The label
     * is updated before setMileageRateString runs, so the rate text picks up the new currency.
     */
    private val currencyCategoryClickListener = object : OnBottomSheetButtonClicked {
        override fun onBottomSheetButtonClicked(position: Int, currency: String) {
            val (currencyCode, currencyName) = currency.split(", ")
            changeCurrencyUI(currencyCode)
            submitEnabled()
            setMileageRateString()
        }
    }

    /**
     * Options come from getLocalizedDistanceMap as "label, range text", so distanceCode is the
     * localized unit label, which is a key of that map.
     */
    private val distanceCategoryClickListener = object : OnBottomSheetButtonClicked {
        override fun onBottomSheetButtonClicked(position: Int, distance: String) {
            val (distanceCode, distanceName) = distance.split(", ")
            changeDistanceUI(distanceCode)
            submitEnabled()
            setMileageRateString()
        }
    }

    /**
     * Attached to the mobile, email and approver email fields, so each edit re-runs validation and
     * the Save check.
     */
    private val onTextChangedWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            submitEnabled()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    // While the reimbursement field has focus it shows the raw rate; otherwise the formatted string
    private val onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (!hasFocus) {
            // The raw-edit watcher is detached before the formatted string is written back.
            // Otherwise that setText would fire the watcher, the formatted text would fail to
            // parse, and mileageRate would be reset to 0.0.
            if (view.id == R.id.reimbursementValue) {
                binding.reimbursementValue.removeTextChangedListener(onMileageTextChangedWatcher)
                setMileageRateString()
            }
            submitEnabled()
        } else if (view.id == R.id.reimbursementValue) {
            // The watcher is attached before setText, so the raw value shown for editing is parsed
            // straight back into mileageRate. A null rate displays as "null", which fails to parse
            // and becomes 0.0.
            binding.reimbursementValue.addTextChangedListener(onMileageTextChangedWatcher)
            binding.reimbursementValue.setText(accountSettingsViewModel.mileageRate.toString())
        }
    }

    /**
     * Each edit is parsed as a Double, so "0.45" sets 0.45. Empty text or text like "0.4x" throws
     * NumberFormatException and stores 0.0, and the Save button is not re-evaluated on that path.
     */
    private val onMileageTextChangedWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            try {
                accountSettingsViewModel.mileageRate = s.toString().toDouble()
                submitEnabled()
            } catch (e: NumberFormatException) {
                accountSettingsViewModel.mileageRate = 0.0
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Fields are revealed in order. Add 1 shows field 2 and add 2, then hides itself; add 2 shows
     * field 3 and hides itself, which caps the form at three recipients.
     */
    private val addVCHEmailClickListener = View.OnClickListener { view ->
        val id = view.id
        if (id == binding.recipient1Add.id) {
            binding.recipient2Value.visibility = View.VISIBLE
            binding.recipient2Add.visibility = View.VISIBLE
            binding.recipient1Add.visibility = View.GONE
        } else if (id == binding.recipient2Add.id) {
            binding.recipient3Value.visibility = View.VISIBLE
            binding.recipient2Add.visibility = View.GONE
        }
    }

    /**
     * Validates every recipient's format when any recipient field loses focus.
     */
    private val emailVCHFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            checkVCHEmailsFormat()
            submitEnabled()
        }
    }

    /**
     * Runs on each keystroke, so red text and the Save state follow the recipient fields as the
     * user types.
     */
    private val emailVCHTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            checkVCHEmailsFormat()
            submitEnabled()
        }

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAccountSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Values are filled in before listeners are attached, so populating the fields does not
     * trigger the listeners that setupListeners adds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackEvent(requireContext(), Analytics.EVENT_ACCOUNT_DETAILED_OPENED)
        setupHeader()
        initializeUIValues()
        setupListeners()
        if (hasVehicleCheckFeatures()) {
            val lifecycleOwner = viewLifecycleOwner
            lifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view is at least STARTED. It is cancelled on stop
                // and restarted on the next start.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        // Each fetch of approver emails rebuilds the recipient fields from the
                        // stored joined string.
                        submissionViewModel.approverEmailsFetched.collect { setupVCHEmails() }
                    }
                    launch {
                        // Emits after recipients are posted, and empty strings are ignored. If no
                        // account field changed, the screen leaves here; otherwise the loading
                        // observer set up by Save handles leaving.
                        submissionViewModel.emailsUpdated.collect { emailsJoined ->
                            if (emailsJoined.isNotEmpty()) {
                                Logger.d("Driver App", "submissionViewModel.emailsUpdated.collected")
                                if (!changedFields()) {
                                    onBackPressed()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves for ComposeActivity with CLEAR_TOP, so an instance already in the task is brought
     * forward and the activities above it are finished.
     */
    override fun onBackPressed() {
        val context = requireContext()
        val intent = Intent(requireContext(), ComposeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    /**
     * The right button calls refreshFromUserSettings and then starts ComposeActivity in a cleared
     * task, leaving without saving. The left button is made invisible, so it still takes up layout
     * space.
     */
    private fun setupHeader() {
        binding.settingsHeader.getHeaderTitle().isAllCaps = false

        binding.settingsHeader.getRightImageButton().setOnClickListener {
            accountSettingsViewModel.refreshFromUserSettings()

            val intent = Intent(requireActivity(), ComposeActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                )
            }
            startActivity(intent)
        }
        binding.settingsHeader.getLeftImageButton().visibility = View.INVISIBLE
    }

    private fun setupListeners() {
        // The picker preselects the index of the current currency code in currencyMap.
        binding.currency.setOnClickListener {
            val bottomSheetWithOptions = BottomSheetWithOptions()
            bottomSheetWithOptions.showBottomSheet(
                requireContext(),
                getString(R.string.account_settings_currency),
                currencyMap.currencyList.toTypedArray(),
                getString(R.string.power_category_set),
                currencyCategoryClickListener,
                currencyMap.getCurrencyIndex(accountSettingsViewModel.currency),
                requireActivity().isTablet(),
            )
        }
        binding.distance.setOnClickListener {
            val bottomSheetWithOptions = BottomSheetWithOptions()
            bottomSheetWithOptions.showBottomSheet(
                requireContext(),
                getString(R.string.account_settings_distance),
                getLocalizedDistanceMap(requireContext()).map { (key, value) -> "$key, $value" }.toTypedArray(),
                getString(R.string.power_category_set),
                distanceCategoryClickListener,
                getLocalizedDistanceMap(requireContext()).keys.indexOf(accountSettingsViewModel.distance),
                requireActivity().isTablet(),
            )
        }

        binding.subLayout.btnConfirmAction.setText(R.string.account_settings_save_changes)

        // Recipient changes are posted first, and the form is dimmed and disabled while that post
        // runs. Account changes go through updateUserSettings, whose loading state dims the form
        // while true and navigates back once false. The biometric preference is written straight
        // from the switch. With no change of either kind, Save simply leaves.
        binding.subLayout.btnConfirmAction.setOnClickListener {
            val vchEmailsChanged = changedVCHEmails()
            if (vchEmailsChanged) {
                binding.scrollView.alpha = 0.2f
                binding.subLayout.btnConfirmAction.alpha = 0.2f
                binding.subLayout.btnConfirmAction.isEnabled = false
                submissionViewModel.postApprovalEmailAddress(joinVCHEmails())
            }

            if (changedFields()) {
                accountSettingsViewModel.updateUserSettings()
                accountSettingsViewModel.loading.observe(viewLifecycleOwner) { loading ->
                    if (loading) {
                        binding.scrollView.alpha = 0.2f
                        binding.subLayout.btnConfirmAction.alpha = 0.2f
                        binding.subLayout.btnConfirmAction.isEnabled = false
                    } else {
                        onBackPressed()
                    }
                }
                BiometricPromptManager.setBiometricIsEnabled(prefs, binding.biometricSwitch.isChecked)
            } else if (!vchEmailsChanged) {
                onBackPressed()
            }
        }

        // Typed input is limited to digits and '+', so a character such as '-' or a space is
        // rejected at the keyboard.
        binding.mobileNumber.keyListener = object : NumberKeyListener() {
            override fun getAcceptedChars(): CharArray {
                return "+0123456789".toCharArray()
            }

            override fun getInputType(): Int {
                return InputType.TYPE_CLASS_PHONE
            }
        }

        binding.mobileNumber.addTextChangedListener(onTextChangedWatcher)
        binding.email.addTextChangedListener(onTextChangedWatcher)
        binding.approverEmail.addTextChangedListener(onTextChangedWatcher)

        // The purpose editors receive the journey classification through the
        // "journey_classification" argument. Their edits land in the shared ViewModel and are
        // picked up by changedFields.
        if (hasTaxExpenseFeatures()) {
            binding.businessExpensesWrapper.visibility = View.VISIBLE
            binding.businessPurposeWrapper.visibility = View.VISIBLE
            binding.purposesBusiness.setOnClickListener { view: View ->
                findNavController().safeNavigate(
                    R.id.accountSettingsFragment,
                    R.id.action_accountSettingsFragment_to_editPurposesFragment,
                    bundleOf("journey_classification" to JourneyCategory.BUSINESS.category),
                )
            }

            binding.purposesPersonal.setOnClickListener { view: View ->
                findNavController().safeNavigate(
                    R.id.accountSettingsFragment,
                    R.id.action_accountSettingsFragment_to_editPurposesFragment,
                    bundleOf("journey_classification" to JourneyCategory.PERSONAL.category),
                )
            }

            // The formatted rate and its focus behaviour are set up only when tax expense features
            // are on. Otherwise the rate field keeps no focus listener.
            setMileageRateString()
            binding.reimbursementValue.onFocusChangeListener = onFocusChangeListener
        } else {
            binding.businessExpensesWrapper.visibility = View.GONE
            binding.businessPurposeWrapper.visibility = View.GONE
        }

        if (hasVehicleCheckFeatures()) {
            binding.vehicleChecksEmailWrapper.visibility = View.VISIBLE
        } else {
            binding.vehicleChecksEmailWrapper.visibility = View.GONE
        }

        setupBiometric()
    }

    /**
     * The app security section is hidden here whatever the availability check returns.
     */
    private fun setupBiometric() {
        BiometricPromptManager.isBiometricAvailableInDevice(context)
        binding.appSecurityWrapper.visibility = View.GONE
    }

    /**
     * The stored preference is the baseline, and only a move of the switch to its opposite
     * triggers a prompt. Success keeps the new position; any other result puts the switch back.
     * For example, stored false, switch checked, then an authentication error sets the switch back
     * to false.
     */
    private fun onBiometricSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        val previousBiometricEnabled = BiometricPromptManager.isBiometricEnabled(prefs)
        val desiredBiometricEnabled = !previousBiometricEnabled
        if (isChecked == desiredBiometricEnabled) {
            biometricPromptManager.showBiometricPrompt { biometricResult ->
                when (biometricResult) {
                    BiometricResult.AuthenticationSuccess -> {
                        binding.biometricSwitch.isChecked = desiredBiometricEnabled
                    }
                    is BiometricResult.AuthenticationError -> {
                        binding.biometricSwitch.isChecked = previousBiometricEnabled
                    }
                    BiometricResult.AuthenticationFailed -> {
                        binding.biometricSwitch.isChecked = previousBiometricEnabled
                    }
                    BiometricResult.AuthenticationNotSet -> {
                        binding.biometricSwitch.isChecked = previousBiometricEnabled
                    }
                    BiometricResult.FeatureUnavailable -> {
                        binding.biometricSwitch.isChecked = previousBiometricEnabled
                    }
                    BiometricResult.HardwareUnavailable -> {
                        binding.biometricSwitch.isChecked = previousBiometricEnabled
                    }
                }
                submitEnabled()
            }
        } else {
            submitEnabled()
        }
    }

    /**
     * The code is uppercased and compared: "MILE" and "KM" become the localized unit labels, and
     * any other code is kept as given. The result is "label, map[label]", so "km" yields "<km
     * label>, <its range text>", and a code missing from the map shows "null" after the comma.
     */
    private fun getStringToDisplay(code: String, map: Map<String, String?>) =
        code.uppercase(Locale.ROOT).let {
            val currentText =
                when (it) {
                    "MILE" -> getString(R.string.account_settings_miles)

                    "KM" -> getString(R.string.account_settings_kilometers)
                    else -> code
                }
            "$currentText, ${map[currentText]}"
        }

    /**
     * The code is stored in the ViewModel, and the label is built with currencyMap so it matches
     * what changedFields compares against.
     */
    private fun changeCurrencyUI(currencyCode: String) {
        accountSettingsViewModel.currency = currencyCode
        binding.currency.text = getStringToDisplay(currencyCode, currencyMap.map)
    }

    /**
     * The ViewModel receives the map value for the chosen label, or "" when the label is not a
     * key. The button shows "label, value".
     */
    private fun changeDistanceUI(distanceCode: String) {
        accountSettingsViewModel.distance =
            getLocalizedDistanceMap(requireContext())[distanceCode] ?: ""
        binding.distance.text = getStringToDisplay(distanceCode, getLocalizedDistanceMap(requireContext()))
    }

    /**
     * A null distance is shown through an empty code. getStringToDisplay then finds no key for it
     * and shows ", null".
     */
    private fun initializeUIValues() {
        binding.userName.setText(accountSettingsViewModel.name)
        binding.email.setText(accountSettingsViewModel.email)
        binding.mobileNumber.setText(accountSettingsViewModel.mobileNumber)

        binding.currency.text = getStringToDisplay(accountSettingsViewModel.currency, currencyMap.map)
        binding.distance.text = getStringToDisplay(
            accountSettingsViewModel.distance ?: "",
            getLocalizedDistanceMap(requireContext()),
        )
        binding.approverEmail.setText(accountSettingsViewModel.approverEmail)
        setMileageRateString()
    }

    /**
     * Each call resets the colours, then checks the fields. An empty email or mobile number counts
     * as valid. Valid values are copied into the ViewModel, so validation is also the way edits
     * reach it. With tax features on, the approver email must be non-blank and valid. Returning
     * false early still leaves the email and mobile results already applied.
     */
    private fun validateFields(): Boolean {
        val emailText = binding.email.text.toString()
        val mobileNumberText = binding.mobileNumber.text.toString()
        val approverEmail = binding.approverEmail.text.toString()
        var valid = true

        binding.email.setTextColor(
            ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer),
        )
        binding.mobileNumber.setTextColor(
            ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer),
        )

        if (emailText.isNotEmpty() && !validateEmail(emailText)) {
            binding.email.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.tachograph_red),
            )
            valid = false
        } else {
            binding.email.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.ui_onSurface),
            )
            accountSettingsViewModel.email = binding.email.text.toString()
        }

        if (mobileNumberText.isNotEmpty() && !validatePhoneNumber(mobileNumberText)) {
            binding.mobileNumber.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.tachograph_red),
            )
            valid = false
        } else {
            binding.mobileNumber.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.ui_onSurface),
            )
            accountSettingsViewModel.mobileNumber = binding.mobileNumber.text.toString()
        }

        if (hasTaxExpenseFeatures()) {
            if (approverEmail.isBlank() || !validateEmail(approverEmail)) {
                binding.approverEmail.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.tachograph_red),
                )
                return false
            }
            binding.approverEmail.setTextColor(
                ContextCompat.getColor(binding.root.context, R.color.ui_onSurface),
            )
            accountSettingsViewModel.approverEmail = binding.approverEmail.text.toString()
        }

        return valid
    }

    /**
     * Because && short-circuits, a failed validateFields skips the recipient check, and those
     * fields keep their previous colours for that call. Save needs valid input and at least one
     * change.
     */
    internal fun submitEnabled() {
        binding.subLayout.btnConfirmAction.isEnabled =
            validateFields() && checkVCHEmailsFormat() && (changedFields() || changedVCHEmails()) && hasValidApprovedEmail()
    }

    private fun hasValidApprovedEmail(): Boolean {
        return if (accountSettingsViewModel.approverEmail.isNotBlank()) {
            accountSettingsViewModel.approverEmail.isNotBlank()
        } else {
            true
        }
    }

    private fun changedVCHEmails() =
        submissionViewModel.getApprovalEmailAddressForPost() != joinVCHEmails()

    /**
     * True when any value differs from userSettings: a non-blank email that differs, the mobile
     * text, the currency and distance labels rebuilt from stored codes, the rate, the purposes by
     * content, the approver email, or the switch against the stored biometric preference. A blank
     * email never counts as a change.
     */
    internal fun changedFields() =
        !(
                !(
                        accountSettingsViewModel.email.isNotBlank() &&
                                accountSettingsViewModel.email != accountSettingsViewModel.userSettings?.emailAddress
                        ) &&
                        binding.mobileNumber.text.toString() == accountSettingsViewModel.userSettings?.mobileNumber &&
                        binding.currency.text ==
                        getStringToDisplay(
                            accountSettingsViewModel.userSettings?.currency ?: "",
                            currencyMap.map,
                        ) &&
                        binding.distance.text ==
                        getStringToDisplay(
                            (accountSettingsViewModel.userSettings?.unitSettings?.distance ?: "").lowercase(),
                            getLocalizedDistanceMap(requireContext()),
                        ) &&
                        accountSettingsViewModel.userSettings?.mileageRate == accountSettingsViewModel.mileageRate &&
                        accountSettingsViewModel.userSettings?.businessPurposes.contentEquals(accountSettingsViewModel.businessPurposes) &&
                        accountSettingsViewModel.userSettings?.personalPurposes.contentEquals(accountSettingsViewModel.personalPurposes) &&
                        accountSettingsViewModel.userSettings?.approverEmailAddress == accountSettingsViewModel.approverEmail &&
                        BiometricPromptManager.isBiometricEnabled(prefs) == binding.biometricSwitch.isChecked
                )

    /**
     * The unit text is the km one unless handleDistance returns "MILE". The symbol is the second
     * comma-separated part of the first currencies entry that contains the currency code. No
     * match, or an entry with one part, throws, and the exception is caught so the symbol stays
     * null. The formatted rate, with null treated as 0.0, then has each occurrence of the code
     * replaced by that symbol when one was found.
     */
    private fun setMileageRateString() {
        var string = getString(R.string.account_settings_rate_in_km)
        val unitSettings = accountSettingsViewModel.handleDistance(requireContext())
        if (unitSettings == "MILE") {
            string = getString(R.string.account_settings_rate_in_mi)
        }
        var symbol: String? = null
        try {
            val stringArray = resources.getStringArray(R.array.currencies)
            val matchingStrings = stringArray.filter {
                it.contains(accountSettingsViewModel.currency)
            }
            val matchingString = matchingStrings.first()

            val array = matchingString.split(",")
            symbol = array[1]
        } catch (e: Exception) {
        }
        val mileageRateString = getString(
            R.string.account_settings_rate_display_string,
            displayInLocalCurrency(
                BigDecimal.valueOf(accountSettingsViewModel.mileageRate ?: 0.0),
                getUserCurrency(accountSettingsViewModel.currency, accountSettingsViewModel.userSettings?.locale),
            ),
            string,
        )

        symbol?.let {
            binding.reimbursementValue.setText(
                mileageRateString.replace(accountSettingsViewModel.currency.toString(), it),
            )
        } ?: binding.reimbursementValue.setText(mileageRateString)
    }

    /**
     * Re-evaluates Save after returning from the purpose editor, whose changes live in the shared
     * ViewModel.
     */
    override fun onResume() {
        super.onResume()
        submitEnabled()
    }

    /**
     * Built from resources on each call and holds two entries. The keys are the localized unit
     * labels and the values are the localized range texts.
     */
    private fun getLocalizedDistanceMap(context: Context): Map<String, String> {
        return mapOf(
            context.getString(R.string.account_settings_kilometers) to context.getString(R.string.range_in_km),
            context.getString(R.string.account_settings_miles) to context.getString(R.string.range_in_miles),
        )
    }

    /**
     * The stored string is split on ';'. Three or more parts show the first three fields with no
     * add button, two parts show fields 1 and 2 plus add 2, and one part shows field 1 plus add 1.
     * An empty string splits into [""], so the user sees an empty field 1. Text watchers are
     * attached after the fields are filled, so loading them does not run validation.
     */
    internal fun setupVCHEmails() {
        binding.recipient1Add.setOnClickListener(addVCHEmailClickListener)
        binding.recipient2Add.setOnClickListener(addVCHEmailClickListener)
        binding.recipient1Value.onFocusChangeListener = emailVCHFocusChangeListener
        binding.recipient2Value.onFocusChangeListener = emailVCHFocusChangeListener
        binding.recipient3Value.onFocusChangeListener = emailVCHFocusChangeListener

        binding.recipient1Value.makeClearableEditText()
        binding.recipient2Value.makeClearableEditText()
        binding.recipient3Value.makeClearableEditText()

        hideAllVCHEmails()

        val emails = submissionViewModel.getApprovalEmailAddressForPost().split(";")

        if (emails.size > 2) {
            binding.recipient3Value.visibility = View.VISIBLE
            binding.recipient3Value.setText(emails[2])

            binding.recipient2Value.visibility = View.VISIBLE
            binding.recipient2Value.setText(emails[1])

            binding.recipient1Value.visibility = View.VISIBLE
            binding.recipient1Value.setText(emails[0])
        } else if (emails.size > 1) {
            binding.recipient2Value.visibility = View.VISIBLE
            binding.recipient2Value.setText(emails[1])

            binding.recipient1Value.visibility = View.VISIBLE
            binding.recipient1Value.setText(emails[0])

            binding.recipient2Add.visibility = View.VISIBLE
        } else if (emails.size == 1) {
            binding.recipient1Value.visibility = View.VISIBLE
            binding.recipient1Value.setText(emails[0])

            binding.recipient1Add.visibility = View.VISIBLE
        }
        binding.recipient1Value.addTextChangedListener(emailVCHTextWatcher)
        binding.recipient2Value.addTextChangedListener(emailVCHTextWatcher)
        binding.recipient3Value.addTextChangedListener(emailVCHTextWatcher)
    }

    /**
     * Resets every recipient view so setupVCHEmails can reveal just the ones the stored list
     * needs.
     */
    private fun hideAllVCHEmails() {
        binding.recipient3Value.visibility = View.GONE
        binding.recipient2Value.visibility = View.GONE
        binding.recipient1Value.visibility = View.GONE
        binding.recipient2Add.visibility = View.GONE
        binding.recipient1Add.visibility = View.GONE
    }

    /**
     * Returns true without touching colours when vehicle-check features are off. An empty field
     * counts as valid. Each non-empty field that fails the pattern turns red and makes the result
     * false.
     */
    private fun checkVCHEmailsFormat(): Boolean {
        var isValid = true
        if (hasVehicleCheckFeatures()) {
            if (binding.recipient1Value.text.toString().isNotEmpty() &&
                !Pattern.compile(VCH_EMAIL_REGEX).matcher(binding.recipient1Value.text.toString()).matches()
            ) {
                binding.recipient1Value.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.tachograph_red),
                )
                isValid = false
            } else {
                binding.recipient1Value.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer),
                )
            }
            if (binding.recipient2Value.text.toString().isNotEmpty() &&
                !Pattern.compile(VCH_EMAIL_REGEX).matcher(binding.recipient2Value.text.toString()).matches()
            ) {
                binding.recipient2Value.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.tachograph_red),
                )
                isValid = false
            } else {
                binding.recipient2Value.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer),
                )
            }
            if (binding.recipient3Value.text.toString().isNotEmpty() &&
                !Pattern.compile(VCH_EMAIL_REGEX).matcher(binding.recipient3Value.text.toString()).matches()
            ) {
                binding.recipient3Value.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.tachograph_red),
                )
                isValid = false
            } else {
                binding.recipient3Value.setTextColor(
                    ContextCompat.getColor(binding.root.context, R.color.ui_onCriticalContainer),
                )
            }
        }
        return isValid
    }

    /**
     * Field 1 is always included and fields 2 and 3 only when non-empty, each after a ';'. A
     * leading ';' from an empty field 1 is dropped, so "", "b", "c" gives "b;c", and all empty
     * gives "".
     */
    private fun joinVCHEmails(): String {
        var emails = binding.recipient1Value.text.toString()
        if (binding.recipient2Value.text.toString().isNotEmpty()) {
            emails += ";${binding.recipient2Value.text}"
        }
        if (binding.recipient3Value.text.toString().isNotEmpty()) {
            emails += ";${binding.recipient3Value.text}"
        }
        Logger.d("Driver App", "joined emails are '$emails'.")
        if (emails.isNotEmpty() && emails.startsWith(";")) {
            emails = emails.substring(1)
        }
        return emails
    }

    /**
     * Removes the recipient watchers added in setupVCHEmails, so programmatic or restored text
     * changes while stopped do not run validation.
     */
    override fun onStop() {
        super.onStop()
        binding.recipient1Value.removeTextChangedListener(emailVCHTextWatcher)
        binding.recipient2Value.removeTextChangedListener(emailVCHTextWatcher)
        binding.recipient3Value.removeTextChangedListener(emailVCHTextWatcher)
    }
}
