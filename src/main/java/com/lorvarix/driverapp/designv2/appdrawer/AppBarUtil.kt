/*
 * Builds the app bar's privacy-mode button and opens the privacy duration picker when the button
 * is tapped. getPrivacyAppBarAction reads the HomeViewModel's support flag and current driver
 * assignment, and reads the latest privacy update result, to pick an on or off icon, label and
 * highlight. Tablets get a "privacy mode: STATE" label and phones get only the state. The returned
 * button's click opens openPrivacyBottomSheetDialog. That dialog reads the same view model
 * assignment to add an off option and preselect a duration. Its listener turns the chosen option
 * back into view model calls.
 */
package com.lorvarix.driverapp.designv2.appdrawer

import android.content.Context
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.showOfflineDialog
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetWithOptions
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.vehicleassignment.model.Duration
import java.util.Locale

class AppBarUtil {

    companion object {

        /**
         * Returns null when privacy is unsupported, when driverIdState is null, or when the view
         * model's assignment has neither a default nor a temporary vehicle id; otherwise it
         * returns an on or off button.
         */
        fun getPrivacyAppBarAction(
            context: Context,
            driverIdState: DriverAssignmentDTO?,
            privacyUpdateResultState: String?,
            homeViewModel: HomeViewModel
        ): AppBarAction? {
            if (!homeViewModel.isPrivacySupported) {
                return null
            }

            if (driverIdState == null) {
                return null
            }

            // Whether a vehicle is assigned is read from the view model's current driverId value,
            // not from the driverIdState argument.
            val assignedTasks = homeViewModel.driverId.value

            if (assignedTasks != null && (assignedTasks.defaultVehicleId.isNotEmpty() || assignedTasks.tempVehicleId.isNotEmpty())) {
                // Any non-null result re-fetches the driver assignment, so the view model's
                // driverId is refreshed after every privacy update reply.
                if (privacyUpdateResultState != null) {
                    homeViewModel.retrieveDriverAssignment()
                }
                // Result "2000" hides the button entirely.
                if (privacyUpdateResultState == "2000") {
                    return null
                } else if (privacyUpdateResultState == "2001") {
                    var actionTitle = context.getString(R.string.generic_off)
                    // Locale.ROOT keeps the uppercasing independent of the device locale.
                    actionTitle = actionTitle.uppercase(Locale.ROOT)
                    if (context.isTablet()) {
                        // The tablet label joins the privacy_mode string, a colon and the
                        // uppercased state; the phone branch below uses only the state.
                        val title = context.getString(R.string.privacy_mode) + ": " + actionTitle
                        return AppBarAction(R.drawable.ic_privacy_off, title, true, false) {
                            openPrivacyBottomSheetDialog(
                                context,
                                homeViewModel
                            )
                        }
                    } else {
                        return AppBarAction(R.drawable.ic_privacy_off, actionTitle, isRounded = true, isHighlighted = false) {
                            openPrivacyBottomSheetDialog(
                                context,
                                homeViewModel
                            )
                        }
                    }
                } else if (privacyUpdateResultState == "2002" || privacyUpdateResultState == "2003") {
                    var actionTitle = context.getString(R.string.generic_on)
                    actionTitle = actionTitle.uppercase(Locale.ROOT)
                    if (context.isTablet()) {
                        val title = context.getString(R.string.privacy_mode) + ": " + actionTitle
                        return AppBarAction(R.drawable.ic_privacy_on, title, true, true) {
                            openPrivacyBottomSheetDialog(
                                context,
                                homeViewModel
                            )
                        }
                    } else {
                        return AppBarAction(R.drawable.ic_privacy_on, actionTitle, isRounded = true, isHighlighted = true) {
                            openPrivacyBottomSheetDialog(
                                context,
                                homeViewModel
                            )
                        }
                    }
                } else {
                    // For a null result or any other code, the state comes from
                    // driverIdState.tempPrivateMode.
                    return if (!driverIdState.tempPrivateMode) {
                        var actionTitle = context.getString(R.string.generic_off)
                        actionTitle = actionTitle.uppercase(Locale.ROOT)
                        if (context.isTablet()) {
                            val title = context.getString(R.string.privacy_mode) + ": " + actionTitle
                            AppBarAction(R.drawable.ic_privacy_off, title, true, false) {
                                openPrivacyBottomSheetDialog(
                                    context,
                                    homeViewModel
                                )
                            }
                        } else {
                            AppBarAction(R.drawable.ic_privacy_off, actionTitle, isRounded = true, isHighlighted = false) {
                                openPrivacyBottomSheetDialog(
                                    context,
                                    homeViewModel
                                )
                            }
                        }
                    } else {
                        var actionTitle = context.getString(R.string.generic_on)
                        actionTitle = actionTitle.uppercase(Locale.ROOT)
                        if (context.isTablet()) {
                            val title = context.getString(R.string.privacy_mode) + ": " + actionTitle
                            AppBarAction(R.drawable.ic_privacy_on, title, true, true) {
                                openPrivacyBottomSheetDialog(
                                    context,
                                    homeViewModel
                                )
                            }
                        } else {
                            AppBarAction(R.drawable.ic_privacy_on, actionTitle, isRounded = true, isHighlighted = true) {
                                openPrivacyBottomSheetDialog(
                                    context,
                                    homeViewModel
                                )
                            }
                        }
                    }
                }
            }
            // Reached when the view model has no assignment or no vehicle id of either kind.
            return null
        }

        /**
         * Always offers next ride and end of day. When temporary private mode is on, it also adds
         * an off option and preselects the current duration.
         */
        private fun openPrivacyBottomSheetDialog(context: Context, homeViewModel: HomeViewModel) {
            var optionsArray = arrayOf(
                context.getString(R.string.privacy_next_ride),
                context.getString(R.string.privacy_end_of_day)
            )
            var index: Int? = null
            val assignedTasks = homeViewModel.driverId.value
            if (assignedTasks != null && assignedTasks.tempPrivateMode) {
                optionsArray = optionsArray.plus(context.getString(R.string.privacy_off))
                val assignedTasks = homeViewModel.driverId.value
                // When privacy is on, index 0 (next ride) is preselected if privacy is limited to
                // the next journey, and index 1 (end of day) otherwise. The index stays null while
                // privacy is off, so nothing is preselected.
                index =
                    if (assignedTasks != null && assignedTasks.tempPrivateModeNextJourneyOnly) {
                        0
                    } else {
                        1
                    }
            }

            val privacyListener = object : OnBottomSheetButtonClicked {
                // The choice is matched by its displayed text, not by selectedIndex, so the three
                // option strings must stay distinct.
                override fun onBottomSheetButtonClicked(selectedIndex: Int, selectedValue: String) {
                    // Privacy changes are sent only when the device is online; otherwise the
                    // offline dialog is shown and nothing changes.
                    if (isOnline(context)) {
                        if (selectedValue == context.getString(R.string.privacy_next_ride)) {
                            homeViewModel.updatePrivacy(Duration.NEXT)
                        } else if (selectedValue == context.getString(R.string.privacy_end_of_day)) {
                            homeViewModel.updatePrivacy(Duration.TODAY)
                        } else if (selectedValue == context.getString(R.string.privacy_off)) {
                            homeViewModel.switchOffPrivacy()
                        }
                    } else {
                        showOfflineDialog(context)
                    }
                }
            }

            // A new sheet instance is created on every tap, so no selection carries over between
            // openings.
            val bottomSheetWithOptions = BottomSheetWithOptions()
            bottomSheetWithOptions.showBottomSheet(
                context,
                title = context.getString(R.string.privacy_mode),
                items = optionsArray,
                buttonText = context.getString(R.string.privacy_action),
                privacyListener,
                initialPosition = index,
                isTablet = context.isTablet()
            )
        }

    }
}
