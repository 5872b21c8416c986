/*
 * Builds the screen where a new job draft is filled in and submitted, switching between the job
 * form and a full-page address search inside one Scaffold. OnTimeJobCreationPage owns the draft in
 * saveable state along with the dialog flags. It wires the WorkflowTaskViewModel flows for job
 * types, created jobs and debounced address search, and hands callback objects to its children.
 * OnTimeJobCreation lays out the form sections; each writes edits straight into the shared draft
 * object and then reports it through onChange. Private helpers convert between the draft's "HH:mm"
 * duration text and minute counts and flag malformed phone and email input, and isJobValidToSubmit
 * decides whether submit is enabled.
 */
package com.lorvarix.driverapp.ontime.ui

import android.content.Context
import android.icu.text.DecimalFormat
import android.text.TextUtils
import android.util.Patterns
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ripple
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ui.compose.AlertDialogCompose
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.driverapp.ontime.task.widgets.SingleActionBottomSheet
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.MCFDatePicker
import com.lorvarix.driverapp.utility.MCFTimeInput
import com.lorvarix.driverapp.utility.MCFTimePicker
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle2
import java.util.Calendar
import java.util.TimeZone
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the whole creation flow. The draft lives in onTimeJob, three remembered flags drive the
 * offline, save-error and progress dialogs, and showAddressSearch picks which top bar, bottom bar
 * and body the Scaffold draws. onSubmit is handed to the back handler, the top bar, the
 * created-job collector and the offline dialog, while onUpdateJob is reached through DraftChanged
 * whenever a form section reports an edit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnTimeJobCreationPage(
    workflowViewModel: WorkflowTaskViewModel = koinViewModel(),
    job: OnTimeJobDraftDTO,
    onUpdateJob: (OnTimeJobDraftDTO) -> Unit,
    onSubmit: (Boolean) -> Unit,
) {
    // rememberSaveable keeps the edited draft across configuration changes and process recreation.
    // job is read only on first composition, so a later job passed by the parent does not replace
    // the draft.
    val onTimeJob = rememberSaveable { mutableStateOf(job) }
    // Plain remember, so these flags reset to false after recreation while the draft, held with
    // rememberSaveable, survives.
    val showOfflineJobNotSavedDialog = remember { mutableStateOf(false) }
    val showErrorDuringSavingDialog = remember { mutableStateOf(false) }
    val showProgress = remember { mutableStateOf(false) }

    // Starts as an empty list until the view model's jobTypes flow emits; collection pauses while
    // the lifecycle is below STARTED.
    val jobTypes =
        workflowViewModel.jobTypes.collectAsStateWithLifecycle(emptyList()) as MutableState<List<JobTypeEntity>>

    // Trigger fetching of cached job types when the page is launched.
    val context = LocalContext.current
    // Keyed on Unit, so it runs once when the page enters composition and not on recomposition;
    // showProgress is set to false once getCachedJobTypes returns.
    LaunchedEffect(Unit) {
        workflowViewModel.getCachedJobTypes(context)
        showProgress.value = false
    }

    // this will be automatically called by viewmodel once the newJob was created via backend
    LaunchedEffect(Unit) {
        // Written once when collection starts, before any item has arrived.
        Logger.d("AWS_tag", "newJob was emitted via viewmodel after backend created it")
        // collect suspends for as long as the effect lives, so JobCreatedCollector receives every
        // jobCreated emission until the page leaves composition; it is given onSubmit, the
        // progress and error flags and the draft state.
        workflowViewModel.jobCreated.collect(
            JobCreatedCollector(
                workflowViewModel,
                onSubmit,
                showProgress,
                showErrorDuringSavingDialog,
                onTimeJob,
            ),
        )
    }

    // Load address search results for the autocomplete.
    val addressSearchResults by workflowViewModel.addressSearchResults.collectAsStateWithLifecycle()
    // Starts from an empty string, so no search is issued before the view model emits a debounced
    // value.
    val searchTextDebounced by workflowViewModel.searchTextDebouncedFlow.collectAsStateWithLifecycle("")

    // Keyed on the debounced text, so the effect restarts on each new value. Blank text, for
    // example after the clear icon empties the field, skips the request; the list is then hidden
    // by the empty-text check where AddressSearchPage is called.
    LaunchedEffect(searchTextDebounced) {
        Logger.d("AWS_tag", "newJob searchTextDebounced changed to: $searchTextDebounced")
        if (searchTextDebounced.isNotBlank()) {
            workflowViewModel.getAddressSearchResults(searchTextDebounced)
        }
    }

    // Intercept back press and close the page.
    BackHandler(onBack = CloseTopBarAction(onSubmit))

    // Also passed down through OnTimeJobCreation to JobCreationJobDetail as a MutableState, so the
    // form itself can switch this page into search mode.
    val showAddressSearch = remember { mutableStateOf(false) }
    // Holds the text shown in the address search field. AddressSearchBar writes into this same
    // state while the search is open, and the form branch below resets it to the draft's address.
    val searchSuggestions = remember { mutableStateOf(onTimeJob.value.jobAddress) }

    // Pinned behaviour keeps the top bar in place; its nested scroll connection is attached to the
    // Scaffold so scrolling in the body reaches it.
    val scrollBehavior =
        TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // Every Scaffold slot reads showAddressSearch, so flipping that one flag swaps the top bar,
    // bottom bar and body together.
    Scaffold(
        modifier =
            Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            if (showAddressSearch.value) {
                // While searching, the form's close button is replaced by a back arrow wired to
                // AddressSearchCancelled.
                AddressSearchTopBar(onBackClick = AddressSearchCancelled(showAddressSearch))
            } else {
                JobCreationTopBar(onSubmit)
            }
        },
        bottomBar = {
            // hide the submit bar while the address search is shown
            if (!showAddressSearch.value) {
                // Enabled only while isJobValidToSubmit holds, that is, while job name, address,
                // the second value of jobType and customer name are all non-empty.
                SingleActionBottomSheet(
                    isEnabled = onTimeJob.value.isJobValidToSubmit(),
                    actionTitle = stringResource(R.string.create_job_submit_label),
                    onConfirmation =
                        StartJobCreation(
                            context,
                            showOfflineJobNotSavedDialog,
                            showProgress,
                            workflowViewModel,
                            onTimeJob,
                        ),
                )
            }
        },
    ) {
        // While searching, results are shown only if the search text is non-empty. With an empty
        // field an empty list is passed, even if the view model still holds results from an
        // earlier query.
        if (showAddressSearch.value) {
            AddressSearchPage(
                modifier = Modifier.padding(it),
                initialAddress = searchSuggestions,
                searchResults = if (searchSuggestions.value.isNullOrEmpty()) emptyList() else addressSearchResults.map { it.description },
                onClick = JobAddressSelected(showAddressSearch, onTimeJob),
                onBackClick = DismissAddressSearch(showAddressSearch),
                onSearchTextChange = AddressSearchTextChanged(workflowViewModel),
                onInitialSearchText = AddressSearchQueried(workflowViewModel),
            )
        } else {
            // Reset the search field to the address of the job
            if (onTimeJob.value.jobAddress.isNullOrEmpty()) searchSuggestions.value = "" else searchSuggestions.value = onTimeJob.value.jobAddress
            // this clears search results after pressing back icon or selected address
            workflowViewModel.clearAddressSearchResults()
            // The two statements above run on every recomposition of the form branch, not just
            // once. Returning from the search therefore always puts the draft's address back into
            // the search text (null becomes "") and empties the view model's result list.
            OnTimeJobCreation(
                modifier = Modifier.padding(it),
                job = onTimeJob.value,
                jobTypes = jobTypes,
                showAddressSearch = showAddressSearch,
                // notify the parent page
                onChange = DraftChanged(onUpdateJob, onTimeJob),
            )

            // The dialog flags are read only in the form branch, so while the address search is
            // shown none of these dialogs or the progress overlay is drawn, even if a flag is set.
            if (showErrorDuringSavingDialog.value) {
                AlertDialogCompose(
                    title = stringResource(R.string.job_not_created_title),
                    description = stringResource(R.string.job_not_created_text),
                    confirmButtonText = stringResource(R.string.ontime_got_it),
                    openDialog = showErrorDuringSavingDialog,
                    onConfirmClick = DismissSaveErrorDialog(showErrorDuringSavingDialog),
                )
            }

            // show popup alert for offline job saving
            if (showOfflineJobNotSavedDialog.value) {
                // On confirmation the draft is stored and the page closes.
                AlertDialogCompose(
                    title = stringResource(R.string.job_saved_as_draft_title),
                    description = stringResource(R.string.job_saved_as_draft_offline_text),
                    confirmButtonText = stringResource(R.string.ontime_got_it),
                    openDialog = showOfflineJobNotSavedDialog,
                    onConfirmClick = SaveDraftAndClose(showOfflineJobNotSavedDialog, workflowViewModel, onSubmit, onTimeJob),
                )
            }

            // Drawn as a Dialog, so it sits above the form in its own window. With back press and
            // outside clicks disabled, the user cannot trigger HideProgress, and the overlay stays
            // until code sets showProgress to false, as the job-types effect does.
            if (showProgress.value) {
                Dialog(
                    onDismissRequest = HideProgress(showProgress),
                    properties =
                        DialogProperties(
                            // view is set to FALSE, so user cannot DISMISS the shown UI, during the Api call
                            dismissOnBackPress = false,
                            dismissOnClickOutside = false,
                        ),
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        CircularProgressIndicator(color = colorResource(R.color.newPrimaryBlue))
                    }
                }
            }
        }
    }
}

/**
 * Lays out the form as one scrolling column of four cards in fixed order: job detail, customer,
 * start date/time/duration and order numbers. Every section edits pageDraftDTO in place and passes
 * that object to onChange; what is shown after an edit depends on the caller feeding the updated
 * draft back in as job.
 */
@Composable
fun OnTimeJobCreation(
    modifier: Modifier,
    job: OnTimeJobDraftDTO,
    jobTypes: MutableState<List<JobTypeEntity>>,
    showAddressSearch: MutableState<Boolean>,
    onChange: (OnTimeJobDraftDTO) -> Unit
) {
    // The sections below all work on one copy of the draft.
    val pageDraftDTO = job.copy()
    val outlinedTextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colorResource(id = R.color.newTextPrimary),
        unfocusedTextColor = colorResource(id = R.color.newTextPrimary),
        disabledTextColor = colorResource(id = R.color.newTextSecondary),
        errorTextColor = colorResource(id = R.color.newError),
        errorBorderColor = colorResource(id = R.color.newOnSurface3),
        cursorColor = colorResource(id = R.color.newTextPrimary),
        focusedBorderColor = colorResource(id = R.color.newOnSurface3),
        unfocusedBorderColor = colorResource(id = R.color.newOnSurface3),
        disabledBorderColor = colorResource(id = R.color.newOnSurface3)
    )
    // Modifier order matters here. The first padding sits outside the background and gives 16dp
    // side and 8dp top and bottom margins around each card, while the later paddings sit inside it
    // and inset the content by 16dp at the sides and 16dp at the bottom.
    val cardModifier = Modifier
        .padding(horizontal = 16.dp, vertical = 8.dp)
        .background(
            shape = RoundedCornerShape(CornerSize(16.dp)),
            color = colorResource(id = R.color.newSurface)
        )
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .padding(bottom = 16.dp)
    // The horizontal guideline padding is applied before verticalScroll, so it stays fixed, while
    // the 8dp vertical padding comes after it and scrolls with the content.
    val scroller = modifier
        .testTag("scrollerOnTimeJobCreation")
        .fillMaxSize()
        .background(color = colorResource(id = R.color.newBackground))
        .padding(horizontal = dimensionResource(id = R.dimen.screen_guideline_size))
        .verticalScroll(state = rememberScrollState())
        .padding(vertical = 8.dp)
    Column(
        modifier = scroller,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this section receives showAddressSearch and jobTypes, and it takes no text field
        // colours.
        JobCreationJobDetail(
            cardModifier,
            pageDraftDTO,
            jobTypes,
            showAddressSearch,
            onChange
        )
        JobCreationCustomer(
            cardModifier = cardModifier,
            textFieldColors = outlinedTextFieldColors,
            job = pageDraftDTO,
            onChange = onChange
        )
        JobCreationStartDate(
            cardModifier = cardModifier,
            textFieldColors = outlinedTextFieldColors,
            job = pageDraftDTO,
            onChange = onChange
        )
        JobCreationOrderNumbers(
            cardModifier = cardModifier,
            textFieldColors = outlinedTextFieldColors,
            job = pageDraftDTO,
            onChange = onChange
        )
    }
}
/**
 * Top bar for the form, with an empty title and a single close icon on the action side.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobCreationTopBar(
    onCloseClick: (Boolean) -> Unit
) {
    val navBarThemeModifier = Modifier
        .background(color = colorResource(id = R.color.newBackground))
        .padding(horizontal = dimensionResource(id = R.dimen.screen_guideline_size))
    // The close action is remembered with onCloseClick as its key, so it is rebuilt only when that
    // callback changes. It passes false, so the page asks before leaving a changed job.
    CenterAlignedTopAppBar(
        modifier = navBarThemeModifier,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.newBackground),
            titleContentColor = colorResource(id = R.color.newTextPrimary)
        ),
        title = {
        },
        actions = {

            IconButton(
                onClick = remember(onCloseClick) { CloseTopBarAction(onCloseClick) }
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    )
}

// Customer section of the job creation form: name, account number and contact details.
@Composable
fun JobCreationCustomer(
    cardModifier: Modifier,
    textFieldColors: TextFieldColors,
    job: OnTimeJobDraftDTO,
    onChange: (OnTimeJobDraftDTO) -> Unit
) {
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JobCreationLabel(title = stringResource(id = R.string.create_job_customer_name_label))

        // Each field in this card writes the typed text straight into the draft and then calls
        // onChange; a null value is shown as an empty field.
        OutlinedTextField(
            modifier = Modifier
                .testTag("customerNameTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.customerName ?: "",
            onValueChange = {
                job.customerName = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        // The second argument marks the label as optional. In this card only the customer name is
        // required, matching the fields checked by isJobValidToSubmit.
        JobCreationLabel(title = stringResource(id = R.string.create_job_customer_account_no_label), true)

        OutlinedTextField(
            modifier = Modifier
                .testTag("customerAccountTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.customerAccountNumber ?: "",
            onValueChange = {
                job.customerAccountNumber = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        JobCreationLabel(title = stringResource(id = R.string.create_job_contact_name_label), true)

        OutlinedTextField(
            modifier = Modifier
                .testTag("customerContactNameTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.contactName ?: "",
            onValueChange = {
                job.contactName = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        JobCreationLabel(title = stringResource(id = R.string.create_job_contact_phone_label), true)

        // isError only tints the field: isInvalidPhone returns false for an empty value, and
        // isJobValidToSubmit does not look at phone or email.
        OutlinedTextField(
            modifier = Modifier
                .testTag("customerContactPhoneTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.contactPhone ?: "",
            onValueChange = {
                job.contactPhone = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            isError = isInvalidPhone(job.contactPhone ?: ""),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )

        JobCreationLabel(title = stringResource(id = R.string.create_job_contact_email_label), true)

        // Checked against the platform email address pattern as the text changes; an empty value
        // is not flagged.
        OutlinedTextField(
            modifier = Modifier
                .testTag("customerContactEmailTextField")
                .fillMaxWidth()
                .padding(top = 4.dp),
            value = job.contactEmail ?: "",
            onValueChange = {
                job.contactEmail = it
                onChange(job)
            },
            textStyle = newBody1,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            isError = isInvalidEmail(job.contactEmail ?: ""),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
                showKeyboardOnFocus = true
            ),
            colors = textFieldColors
        )
    }
}

/**
 * Turns an "HH:mm" duration into readable text. For example, "02:15" gives 2, the hr string, ", ",
 * then 15 and the min string; when hours are zero they are left out, so "00:45" gives only the
 * minutes part.
 */
private fun getDurationDisplayString(context: Context, jobDuration: String = "00:00"): String {
    // Without a colon, substringBefore and substringAfter both fall back to "0", so the empty
    // string passed for a null duration yields 0 hours and 0 minutes.
    val durationHours = (jobDuration.substringBefore(":", "0")).toInt()
    val durationMinutes = (jobDuration.substringAfter(":", "0")).toInt()

    // A zero duration shows as an empty row rather than as zero minutes.
    if (durationHours == 0 && durationMinutes == 0)
        return ""

    val builder = StringBuilder()
    if (durationHours > 0) {
        builder.append(durationHours)
        builder.append(" ")
        // trimEnd drops trailing whitespace from the resource, so the comma follows the unit
        // directly.
        builder.append(context.getString(R.string.hr).trimEnd())
        builder.append(", ")
    }
    // Minutes are always appended, so "01:00" reads as 1 hr, 0 min.
    builder.append(durationMinutes)
    builder.append(" ")
    builder.append(context.getString(R.string.min))
    return builder.toString()
}


/**
 * Card with three tappable rows for start date, start time and duration. Each row sets its own
 * remembered flag, and that flag composes a picker. Confirming writes the result into the draft,
 * clears the flag and calls onChange; cancelling only clears the flag.
 */
@Composable
fun JobCreationStartDate(
    cardModifier: Modifier,
    textFieldColors: TextFieldColors,
    job: OnTimeJobDraftDTO,
    onChange: (OnTimeJobDraftDTO) -> Unit
) {

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JobCreationLabel(stringResource(id = R.string.create_job_start_date_label))

        val showDatePicker = remember { mutableStateOf(false) }
        val interactionSource = remember { MutableInteractionSource() }
        val rippleDate = ripple(bounded = true)
        // clip comes before clickable, so the ripple is cut to the rounded shape; the border is
        // drawn after it, and the final padding sets the row's inner spacing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.0.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = rippleDate
                ) {
                    showDatePicker.value = true
                }
                .border(
                    1.dp,
                    colorResource(id = R.color.newOnSurface3),
                    RoundedCornerShape(8.0.dp)
                )
                .padding(horizontal = 14.dp, vertical = 17.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_calendar_v2),
                contentDescription = "",
                modifier = Modifier
                    .height(20.dp)
                    .aspectRatio(1f),
                tint = colorResource(R.color.newOnSurface2)
            )

            // Shows the draft's own formatted start date text.
            Text(
                text = job.startDateString,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.newTextPrimary),
                style = newBody1
            )
        }

        // Worked example with a local offset of +2 h: offsetWithDstInMillis is 7,200,000, so a
        // stored startDateUTC of X opens the picker at X + 7,200,000, and a picked value P is
        // stored through setStartDate(P + 7,200,000). The offset is taken for the current instant,
        // not for the stored date.
        if (showDatePicker.value) {
            // Shift by the current local time zone offset, including DST
            val tz = TimeZone.getDefault()
            val offsetWithDstInMillis = tz.getOffset(System.currentTimeMillis()).toLong()
            val offsetAwareDateStamp: Long = job.startDateUTC + offsetWithDstInMillis

            MCFDatePicker(offsetAwareDateStamp, { newDate ->
                job.setStartDate(newDate + offsetWithDstInMillis)
                showDatePicker.value = false
                onChange(job)
            }, {
                showDatePicker.value = false
            })
        }

        JobCreationLabel(stringResource(id = R.string.create_job_start_time_label))

        val showTimePicker = remember { mutableStateOf(false) }
        val interactionSourceTime = remember { MutableInteractionSource() }
        val rippleTime = ripple(bounded = true)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.0.dp))
                .clickable(
                    interactionSource = interactionSourceTime,
                    indication = rippleTime
                ) {
                    showTimePicker.value = true
                }
                .border(
                    1.dp,
                    colorResource(id = R.color.newOnSurface3),
                    RoundedCornerShape(8.0.dp)
                )
                .padding(horizontal = 12.dp, vertical = 17.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_expenses_time),
                contentDescription = "",
                modifier = Modifier
                    .height(24.dp)
                    .aspectRatio(1f),
                tint = colorResource(R.color.newOnSurface2)
            )
            // The time text is formatted by the draft using the current context.
            Text(
                text = job.getStartTimeString(LocalContext.current),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.newTextPrimary),
                style = newBody1
            )
        }

        if (showTimePicker.value) {
            // Reads the stored UTC instant in the device zone to preselect the picker; for
            // example, 08:30 UTC preselects 10:30 when the zone is two hours ahead.
            val currentTime = Calendar.getInstance(TimeZone.getDefault())
            currentTime.timeInMillis = job.startDateUTC
            val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
            val currentMinute = currentTime.get(Calendar.MINUTE)

            // The picked time goes to setStartTime exactly as MCFTimePicker delivers it; no offset
            // is applied on this path, unlike the date path above.
            MCFTimePicker(currentHour, currentMinute, { newTime ->
                job.setStartTime(newTime)
                showTimePicker.value = false
                onChange(job)
            }, {
                showTimePicker.value = false
            })
        }

        // Duration is marked optional; an empty duration shows as a blank row.
        JobCreationLabel(
            stringResource(id = R.string.create_job_duration_label),
            true,
        )

        val showDurationPicker = remember { mutableStateOf(false) }
        val interactionSourceDuration = remember { MutableInteractionSource() }
        val rippleDuration = ripple(bounded = true)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clip(RoundedCornerShape(8.0.dp))
                .clickable(
                    interactionSource = interactionSourceDuration,
                    indication = rippleDuration
                ) {
                    showDurationPicker.value = true
                }
                .border(
                    1.dp,
                    colorResource(id = R.color.newOnSurface3),
                    RoundedCornerShape(8.0.dp)
                )
                .padding(horizontal = 12.dp, vertical = 17.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val context = LocalContext.current

            // A null duration is passed as "", which getDurationDisplayString turns into an empty
            // string.
            Text(
                text = getDurationDisplayString(
                    context,
                    job.duration ?: ""
                ),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.newTextPrimary),
                style = newBody1
            )
        }

        if (showDurationPicker.value) {
            // Splits the stored "HH:mm" into the picker's start values; a null duration gives 0
            // hours and 0 minutes.
            val durationHours = (job.duration?.substringBefore(":", "0") ?: "0").toInt()
            val durationMinutes = (job.duration?.substringAfter(":", "0") ?: "0").toInt()

            // The confirm callback receives a total minute count. getDurationString turns it back
            // into "HH:mm", so zero minutes stores an empty duration.
            MCFTimeInput(durationHours, durationMinutes, { newDurationMinutes ->
                showDurationPicker.value = false
                val durationString = getDurationString(newDurationMinutes)
                job.duration = durationString
                onChange(job)
            }, {
                showDurationPicker.value = false
            })
        }
    }
}

/**
 * Formats total minutes as zero-padded "HH:mm". For example, 135 gives hours 2 and minutes 135 -
 * 120 = 15, so "02:15", and 60 gives "01:00". Zero or negative input returns an empty string, and
 * hours above 99 print with more than two digits.
 */
private fun getDurationString(totalMinutes: Int): String {
    if (totalMinutes <= 0)
        return ""

    val decimalFormat = DecimalFormat("00")
    val hours = (totalMinutes / 60)
    val minutes = totalMinutes - (hours * 60)

    return "${decimalFormat.format(hours)}:${decimalFormat.format(minutes)}"
}

/**
 * Order number section of the job creation screen: up to three order number fields,
 * a row to add another one and, while fewer than three exist, the order notes field
 * with its character count.
 */
@Composable
fun JobCreationOrderNumbers(
    cardModifier: Modifier,
    textFieldColors: TextFieldColors,
    job: OnTimeJobDraftDTO,
    onChange: (OnTimeJobDraftDTO) -> Unit,
) {
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        JobCreationLabel(stringResource(R.string.create_job_order_numbers_label), true)

        // One requester per slot, remembered across recompositions so each stays tied to its own
        // field.
        val focusRequester0 = remember { FocusRequester() }
        val focusRequester1 = remember { FocusRequester() }
        val focusRequester2 = remember { FocusRequester() }

        // The three slots are written out separately and each reads its index only when the list
        // is long enough, so at most three fields are ever drawn.
        if (job.orderNumbers.size > 0) {
            OutlinedTextField(
                value = job.orderNumbers[0],
                onValueChange = {
                    job.setOrderNumber(0, it)
                    onChange(job)
                },
                modifier = Modifier
                    .focusRequester(focusRequester0)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                textStyle = newBody1,
                trailingIcon = {
                    IconButton(RemoveFirstOrderNumber(job, onChange)) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_delete_button),
                            contentDescription = ""
                        )
                    }
                },
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            // Keyed on Unit inside the size check, so it runs when this field enters composition:
            // at first display if the slot exists, or right after the add row appends a slot,
            // moving focus into the new field. requestFocus throws if the requester is not yet
            // attached, and the catch keeps that from ending the screen.
            LaunchedEffect(Unit) {
                try {
                    focusRequester0.requestFocus()
                } catch (e: Exception) {
                    // A failed focus request is ignored.
                }
            }
        }

        // Second slot, following the same pattern as the first; removal goes through
        // RemoveSecondOrderNumber.
        if (job.orderNumbers.size > 1) {
            OutlinedTextField(
                value = job.orderNumbers[1],
                onValueChange = {
                    job.setOrderNumber(1, it)
                    onChange(job)
                },
                modifier = Modifier
                    .focusRequester(focusRequester1)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                textStyle = newBody1,
                trailingIcon = {
                    IconButton(RemoveSecondOrderNumber(job, onChange)) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_delete_button),
                            contentDescription = ""
                        )
                    }
                },
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            LaunchedEffect(Unit) {
                try {
                    focusRequester1.requestFocus()
                } catch (e: Exception) {
                    // A failed focus request is ignored.
                }
            }
        }

        // Third slot, with the same focus effect as the slots above.
        if (job.orderNumbers.size > 2) {
            OutlinedTextField(
                value = job.orderNumbers[2],
                onValueChange = {
                    job.setOrderNumber(2, it)
                    onChange(job)
                },
                modifier = Modifier
                    .focusRequester(focusRequester2)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                textStyle = newBody1,
                trailingIcon = {
                    IconButton(RemoveThirdOrderNumber(job, onChange)) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_delete_button),
                            contentDescription = ""
                        )
                    }
                },
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            LaunchedEffect(Unit) {
                try {
                    focusRequester2.requestFocus()
                } catch (e: Exception) {
                    // A failed focus request is ignored.
                }
            }
        }


        if (job.orderNumbers.size < 3) {
            val interactionSource = remember {
                MutableInteractionSource()
            }
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(true)
                    ) {
                        // Builds a fresh list from the current numbers plus one empty entry and
                        // assigns it to orderNumbers; for example, ["A1"] becomes ["A1", ""],
                        // which makes the second field appear and take focus.
                        val newOrderNumbers = ArrayList<String>()
                        newOrderNumbers.addAll(job.orderNumbers)
                        newOrderNumbers.add("")
                        job.orderNumbers = newOrderNumbers
                        onChange(job)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_new_job_button),
                    contentDescription = "",
                    modifier = Modifier
                        .width(48.dp)
                        .aspectRatio(1f)
                )
                Text(
                    text = stringResource(R.string.create_job_add_order_number_label),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    color = colorResource(R.color.newTextPrimary),
                    style = newBody1
                )
            }

            JobCreationLabel(stringResource(R.string.create_job_notes_label), true)
            // An edit that would make the notes longer than 500 characters is dropped as a whole,
            // so the field keeps its previous text; pasting 600 characters into an empty field
            // changes nothing.
            OutlinedTextField(
                value = job.orderNotes ?: "",
                onValueChange = {
                    if (it.length <= 500) {
                        job.orderNotes = it
                        onChange(job)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(88.dp)
                    .padding(top = 4.dp),
                textStyle = newBody1,
                shape = RoundedCornerShape(8.dp),
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                )
            )
            // Counter read from the draft's current notes, for example "12 / 500"; null notes
            // count as 0.
            Text(
                text = "${job.orderNotes?.length ?: 0} / 500",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.End),
                color = colorResource(R.color.newOnSurface2),
                style = newCaption
            )
        }
    }
}

/**
 * Section heading row. The title takes all remaining width through weight(1f), so the optional
 * hint, when requested, sits at the right edge.
 */
@Composable
fun JobCreationLabel(title: String, isOptional: Boolean=false) {
    Row(modifier = Modifier.padding(start = 4.dp, top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        Text(modifier = Modifier
            .weight(1f),
            color = colorResource(id = R.color.newTextHighlight),
            style = newSubTitle2,
            text = title)
        if (isOptional){
            Text(color = colorResource(id = R.color.newTextSecondary),
                style = newBody2,
                text = stringResource(id = R.string.optional))
        }
    }

}

/**
 * Empty input is never flagged, so these optional fields are marked only once the typed text as a
 * whole fails the platform Patterns regex.
 */
private fun isInvalidPhone(phoneNumber: String): Boolean{
    return !TextUtils.isEmpty(phoneNumber) && !Patterns.PHONE.matcher(phoneNumber).matches()
}

private fun isInvalidEmail(email: String): Boolean{
    return !TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * Requires a non-empty job name, address, second value of jobType and customer name.
 * Whitespace-only text counts as filled, because only isNullOrEmpty is checked.
 */
internal fun OnTimeJobDraftDTO.isJobValidToSubmit(): Boolean{
    return !jobName.isNullOrEmpty() &&
            !jobAddress.isNullOrEmpty() &&
            !jobType.second.isNullOrEmpty() &&
            !customerName.isNullOrEmpty()
}

/**
 * Preview of the form's top bar with a no-op close callback.
 */
@Composable
@Preview(showSystemUi = true)
fun PreviewJobTaskBar() {
    JobCreationTopBar(onCloseClick = {})
}

/**
 * Preview of the form with two sample job types, an empty draft and the address-search flag set to
 * false.
 */
@Composable
@Preview(showSystemUi = true)
fun PreviewJobCreation() {
    val jobTypes = remember {
        mutableStateOf(listOf(JobTypeEntity(label = "Type 1"), JobTypeEntity(label = "Type 2")))
    }
    val taskDraft = remember {
        mutableStateOf(false)
    }
    OnTimeJobCreation(modifier = Modifier,
        job =  OnTimeJobDraftDTO(),
        jobTypes = jobTypes,
        showAddressSearch = taskDraft,
        onChange = IgnoreDraftPreview)
}
