package com.lorvarix.driverapp.ontime.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ui.compose.AlertDialogCompose
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.driverapp.ontime.task.widgets.SingleActionBottomSheet
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel

import org.koin.androidx.compose.koinViewModel

@Composable
fun OnTimeJobCreationPage(
    workflowViewModel: WorkflowTaskViewModel = koinViewModel(),
    draftJob: OnTimeJobDraftDTO,
    onChange: (OnTimeJobDraftDTO) -> Unit,
    onCloseClick: (Boolean) -> Unit,
) {
    // rememberSaveable keeps the edited draft across configuration changes and process recreation.
    // draftJob is read only on first composition, so a later draftJob passed by the parent does
    // not replace the draft.
    val onTimeJob = rememberSaveable { mutableStateOf(draftJob) }
    // These flags use plain remember, so an open dialog or spinner is not restored after
    // recreation.
    val showOfflineJobNotSavedDialog = remember { mutableStateOf(false) }
    val showErrorDuringSavingDialog = remember { mutableStateOf(false) }
    val showProgress = remember { mutableStateOf(false) }

    val jobTypes =
        workflowViewModel.jobTypes.collectAsStateWithLifecycle(emptyList()) as MutableState<List<JobTypeEntity>>

    // Trigger fetching of cached job types when the page is launched.
    val context = LocalContext.current
    // Keyed on Unit, this runs once each time the page enters composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        workflowViewModel.getCachedJobTypes(context)
        showProgress.value = false
    }

    // this will be automatically called by viewmodel once the newJob was created via backend
    LaunchedEffect(Unit) {
        Logger.d("AWS_tag", "newJob was emitted via viewmodel after backend created it")
        // collect suspends for as long as the page is composed, so every job the view model emits
        // is handled here, including ones from later submits.
        workflowViewModel.jobCreated.collect { jobOfRemote ->
            if (jobOfRemote.taskId == null) {
                // A null taskId means no backend id came back, so the spinner is hidden and the
                // user stays on the form.
                showProgress.value = false
            } else {
                // job was created by the backend
                onCloseClick(true)
                showProgress.value = false
                workflowViewModel.updateSelectedTaskId(jobOfRemote.taskId)
                // jobSave returns false on failure, which opens the "job not created" dialog; true
                // leaves it closed.
                showErrorDuringSavingDialog.value = !jobSave(
                    null,
                    workflowViewModel,
                    jobOfRemote.taskId,
                    onTimeJob.value,
                    saveJobToLocalDB = true,
                    CurrentOnTimeJobCreationPage.JobCreationPage,
                )
            }
        }
    }

    // Load address search results for the autocomplete.
    val addressSearchResults by workflowViewModel.addressSearchResults.collectAsStateWithLifecycle(emptyList())
    val searchTextDebounced by workflowViewModel.searchTextDebouncedFlow.collectAsStateWithLifecycle("")

    // Keyed on the debounced text, this restarts for every new value. Blank text sends no request,
    // so clearing the field does not query.
    LaunchedEffect(searchTextDebounced) {
        Logger.d("AWS_tag", "newJob searchTextDebounced changed to: $searchTextDebounced")
        if (searchTextDebounced.isNotBlank()) {
            workflowViewModel.getAddressSearchResults(searchTextDebounced)
        }
    }

    // Intercept back press and close the page.
    BackHandler {
        onCloseClick(false)
    }

    val showAddressSearch = remember { mutableStateOf(false) }
    // Seeded once from the draft address. The form branch below resets it each time the search
    // page closes.
    val searchSuggestions = remember { mutableStateOf(onTimeJob.value.jobAddress) }

    // With a pinned scroll behaviour the top bar stays in place while the content scrolls.
    val scrollBehavior =
        TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier =
            Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            if (showAddressSearch.value) {
                AddressSearchTopBar {
                    showAddressSearch.value = false
                }
            } else {
                JobCreationTopBar(onCloseClick)
            }
        },
        bottomBar = {
            // hide the submit bar while the address search is shown
            if (!showAddressSearch.value) {
                // Submit stays disabled until the draft passes isJobValidToSubmit.
                SingleActionBottomSheet(
                    actionEnabled = onTimeJob.value.isJobValidToSubmit(),
                    actionText = stringResource(R.string.create_job_submit_label),
                    onTapAction = {
                        if (!isOnline(context)) {
                            // Save to local database first in offline mode
                            jobSave(
                                null,
                                workflowViewModel,
                                taskId = null,
                                onTimeJob.value,
                                saveJobToLocalDB = true,
                                CurrentOnTimeJobCreationPage.JobCreationPage,
                            )
                            // show job is saved as draft popup
                            showOfflineJobNotSavedDialog.value = true
                            // Set createJobInProgress to false to reflect creation was not sent to backend
                            workflowViewModel.updateCreateJobInProgressState(false)
                        } else {
                            // The outcome comes back through jobCreated above, which hides the
                            // spinner again.
                            workflowViewModel.createJob(onTimeJob.value)
                            showProgress.value = true
                        }
                    },
                )
            }
        },
    ) {
        if (showAddressSearch.value) {
            AddressSearchPage(
                modifier = Modifier.padding(it),
                addressSearchQuery = searchSuggestions,
                listOfSearchedAddresses = (if (searchSuggestions.value?.isEmpty() == true) emptyList() else addressSearchResults?.map { it.description }) ?: emptyList(),
                updateSearchResultsAddressFieldAndSearchState = { description ->
                    // update address textfield after the user selects address suggestion
                    onTimeJob.value = onTimeJob.value.copy(jobAddress = description)
                    // close address search screen while updating selected address
                    showAddressSearch.value = false
                },
                onBackIconCLick = {
                    // close address search screen
                    showAddressSearch.value = false
                },
                bouncedSearch = { searchTerm ->
                    workflowViewModel.getAddressSearchDebouncedSearch(searchTerm)
                },
                clearAddressSearchField = { workflowViewModel.clearAddressSearchResults() },
            )
        } else {
            // Reset the search field to the address of the job
            if (onTimeJob.value.jobAddress.isNullOrEmpty()) searchSuggestions.value = "" else searchSuggestions.value = onTimeJob.value.jobAddress
            // this clears search results after pressing back icon or selected address
            workflowViewModel.clearAddressSearchResults()
            OnTimeJobCreation(
                modifier = Modifier.padding(it),
                dto = onTimeJob.value,
                jobTypes = jobTypes,
                toggleGoBackFromAddressSearchField = showAddressSearch,
                onChange = { newValue ->
                    onTimeJob.value = newValue
                    onChange(newValue) // notify the parent page
                },
                // todo: add validation to all elements
            )

            // This dialog and the two below are drawn only in the form branch, so they stay hidden
            // while address search is open.
            if (showErrorDuringSavingDialog.value) {
                AlertDialogCompose(
                    title = stringResource(R.string.job_not_created_title),
                    text = stringResource(R.string.job_not_created_text),
                    buttonText = stringResource(R.string.ontime_got_it),
                    openAlertDialog = showErrorDuringSavingDialog,
                    onConfirmation = { showErrorDuringSavingDialog.value = false },
                )
            }

            // show popup alert for offline job saving
            if (showOfflineJobNotSavedDialog.value) {
                // On confirmation a missing taskId is passed as "". The draft is then reset to a
                // new job.
                AlertDialogCompose(
                    title = stringResource(R.string.job_saved_as_draft_title),
                    text = stringResource(R.string.job_saved_as_draft_offline_text),
                    buttonText = stringResource(R.string.ontime_got_it),
                    openAlertDialog = showOfflineJobNotSavedDialog,
                    onConfirmation = {
                        showOfflineJobNotSavedDialog.value = false
                        // clear local database state of selected job
                        workflowViewModel.deleteJob(
                            jobUUID = onTimeJob.value.localId,
                            taskId = onTimeJob.value.taskId.orEmpty(),
                        )
                        onCloseClick(true)
                        onTimeJob.value = newJob()
                    },
                )
            }

            // The spinner is cleared by the jobCreated collector or the job-type effect.
            if (showProgress.value) {
                // With both dismiss options off, the user cannot close the spinner while the
                // request is running.
                Dialog(
                    onDismissRequest = { showProgress.value = false },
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
                        ProgressbarAnimation()
                    }
                }
            }
        }
    }
}
