// Another version of the job-creation flow (a NavHost on OnTimeJobCreationViewModel and the
// "Blocks" design components), moved here from the base file: nothing calls it, and the classes it
// needs exist nowhere, so it stays out of the build (see README).
package com.lorvarix.driverapp.ontime.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Hosts the job-creation screens in one NavHost that starts on the creation screen. The same
 * viewModel instance goes to the creation screen and to the address search, so state set on one
 * page is seen on the other. onClose ends the flow both when a job is created and when the address
 * search is left.
 */
@Composable
fun OnTimeJobCreation(
    onClose: () -> Unit,
    viewModel: OnTimeJobCreationViewModel
) {
    val createJobState by viewModel.uiState.collectAsState()

    // The NavHost is built inside the lambda given to OnTimeNavHost, using the navController that
    // OnTimeNavHost passes in.
    OnTimeNavHost(onClose = onClose) { navController ->
        NavHost(
            modifier = Modifier.fillMaxSize(),
            navController = navController,
            startDestination = SCREEN_JOB_CREATION
        ) {
            // The screen gets its own back stack entry. The pickers below write their results into
            // the savedStateHandle of whichever entry lies beneath them, which is this one when
            // this screen opened them.
            composable(SCREEN_JOB_CREATION) { backStackEntry ->
                JobCreationScreen(
                    onCreateJob = { onClose() },
                    navController = navController,
                    backStackEntry = backStackEntry,
                    viewModel = viewModel
                )
            }
            // The address search is a full page, not a dialog, and its onClose is the flow's
            // onClose, so leaving it closes the whole flow.
            composable(SCREEN_JOB_CREATION_SEARCH_ADDRESS) {
                OnTimeJobSearchAddress(
                    onClose = onClose,
                    navController = navController,
                    viewModel = viewModel
                )
            }
            // The start, minimum and maximum dates arrive as JSON strings in the route arguments
            // and are decoded to CalendarDate. A missing argument gives null, and malformed JSON
            // throws while composing. A picked date is stored under DATE_PICKER_RESULT before
            // popBackStack, because after the pop previousBackStackEntry no longer points at the
            // opener. Dismissing pops without setting a result.
            dialog(SCREEN_JOB_CREATION_DATE_PICKER) { backStackEntry ->
                DatePickerDialog(
                    onDismissRequest = { navController.popBackStack() },
                    onDateSelected = {
                        // Hand the picked date back to the screen that opened the picker
                        navController.previousBackStackEntry?.savedStateHandle?.set(
                            DATE_PICKER_RESULT,
                            it
                        )
                        navController.popBackStack()
                    },
                    startDate = backStackEntry.arguments?.getString(DATE_PICKER_ARG_START_DATE)
                        ?.let { Json.decodeFromString<CalendarDate>(it) },
                    minDate = backStackEntry.arguments?.getString(DATE_PICKER_ARG_MIN_DATE)
                        ?.let { Json.decodeFromString<CalendarDate>(it) },
                    maxDate = backStackEntry.arguments?.getString(DATE_PICKER_ARG_MAX_DATE)
                        ?.let { Json.decodeFromString<CalendarDate>(it) }
                )
            }
            // The time picker follows the same pattern as the date picker. It takes only a start
            // time, decoded from JSON as CalendarTime, and returns its pick under
            // TIME_PICKER_RESULT on the entry below it before popping.
            dialog(SCREEN_JOB_CREATION_TIME_PICKER) { backStackEntry ->
                TimePickerDialog(
                    onDismissRequest = { navController.popBackStack() },
                    onTimeSelected = {
                        // Hand the picked time back to the screen that opened the picker
                        navController.previousBackStackEntry?.savedStateHandle?.set(
                            TIME_PICKER_RESULT,
                            it
                        )
                        navController.popBackStack()
                    },
                    startTime = backStackEntry.arguments?.getString(TIME_PICKER_ARG_START_TIME)
                        ?.let { Json.decodeFromString<CalendarTime>(it) }
                )
            }
        }
    }
}
