/*
 * Registers the main navigation graph and builds the side drawer's entries. The graph nests one
 * home destination under the "MainRoute" route and passes the caller's drawer state, view models,
 * activity and widget state straight to NewHomescreen. getDrawerButtons reads the same widget
 * state, remote config flags and the user's emergency phone number to build an ordered list of
 * drawer items. The order in which items are added is the order they are shown, and the start and
 * end flags mark group boundaries. Both take the widgets MutableState, so the home screen and the
 * drawer are driven by one shared list of enabled widget ids.
 */
package com.lorvarix.driverapp.designv2.navigation

import android.app.Activity
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.designv2.fragment.NewHomescreen
import com.lorvarix.driverapp.driverbehaviour.DriverBehaviourViewModel
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckMonitorViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel
import com.lorvarix.usersettings.di.SettingsLibs

/**
 * Extension on NavGraphBuilder, so it is called inside a graph-building lambda; the caller owns
 * every view model and the home screen gets those same instances.
 */
fun NavGraphBuilder.mainGraph(
    drawerState: DrawerState,
    homeViewModel: HomeViewModel,
    vehicleAssignmentViewModel: VehicleAssignmentViewModel,
    vehicleChecksViewModel: VehicleChecksViewModel,
    vehicleCheckMonitorViewModel: VehicleCheckMonitorViewModel,
    businessMileageViewModel: BusinessMileageViewModel,
    driverBehaviourViewModel: DriverBehaviourViewModel,
    onTimeViewModel: OnTimeViewModel,
    assetsUsageViewModel: AssetsUsageViewModel,
    settingsViewModel: SettingsViewModel,
    activity: Activity,
    widgets : MutableState<ArrayList<String>>
) {
    // The start destination string must equal the composable route registered below, so that
    // opening MainRoute lands on the home screen.
    navigation(startDestination = "HomeScreen", route = "MainRoute") {

        // The lambda runs each time this destination is composed, and each time it hands over the
        // same objects received by mainGraph.
        composable("HomeScreen") {
            NewHomescreen(
                drawerState = drawerState,
                homeViewModel = homeViewModel,
                vehicleAssignmentViewModel = vehicleAssignmentViewModel,
                vehicleChecksViewModel = vehicleChecksViewModel,
                vehicleCheckMonitorViewModel = vehicleCheckMonitorViewModel,
                businessMileageViewModel = businessMileageViewModel,
                driverBehaviourViewModel = driverBehaviourViewModel,
                onTimeViewModel = onTimeViewModel,
                assetsUsageViewModel = assetsUsageViewModel,
                settingsViewModel = settingsViewModel,
                activity = activity,
                widgets = widgets,
            )
        }
    }
}

/**
 * Builds a fresh list on every call, and adding stops only at the unconditional Logout entry. When
 * called during composition, reading widgets.value lets Compose re-run it after the widget list is
 * replaced.
 */
fun getDrawerButtons(widgets: MutableState<ArrayList<String>>): ArrayList<AppDrawerItemInfo<MainNavOption>> {
    val list: ArrayList<AppDrawerItemInfo<MainNavOption>> = ArrayList()
    // The four feature entries depend only on membership, so duplicate ids add nothing extra. For
    // example, widgets = ["widget_ontime"] yields only the Jobs entry among these four.
    if (widgets.value.contains("widget_performance"))
        list.add(
            AppDrawerItemInfo(
                drawerOption = MainNavOption.DriverBehaviourScreen,
                title = R.string.my_performance_title,
                drawableId = R.drawable.ic_v2_menu_driver_behaviour,
                descriptionId = R.string.drawer_home_description
            )
        )
    if (widgets.value.contains("widget_ontime")) {
        list.add(
            AppDrawerItemInfo(
                drawerOption = MainNavOption.OnTimeScreen,
                title = R.string.jobs_title,
                drawableId = R.drawable.ic_v2_menu_ontime,
                descriptionId = R.string.drawer_home_description
            )
        )
    }
    if (widgets.value.contains("widget_vehicle_check")) {
        list.add(
            AppDrawerItemInfo(
                drawerOption = MainNavOption.VehicleChecksScreen,
                title = R.string.vch_vehicle_checks,
                drawableId = R.drawable.ic_v2_menu_vch,
                descriptionId = R.string.drawer_home_description
            )
        )
    }
    if (widgets.value.contains("widget_business_mileage")) {
        list.add(
            AppDrawerItemInfo(
                drawerOption = MainNavOption.BusinessMileageScreen,
                title = R.string.mileage_tracker_title,
                drawableId = R.drawable.ic_v2_menu_businessmileage,
                descriptionId = R.string.drawer_home_description
            )
        )
    }

    // Read once and used by both the incident and data request decisions. It is null when
    // userSettings is null.
    val incidentPhoneNumber = SettingsLibs.settings().userSettings?.emergencyPhoneNumber

    // Needs both the remote flag and a non-blank number. When shown, this entry opens a new drawer
    // group.
    if (RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_report_incident")
        && !incidentPhoneNumber.isNullOrBlank()) {
        list.add(
            AppDrawerItemInfo(
                drawerOption = MainNavOption.ReportAnIncident,
                title = R.string.report_incident,
                drawableId = R.drawable.ic_v2_menu_report_incident,
                descriptionId = R.string.drawer_home_description,
                isStartOfGroup = true
            )
        )
    }

    // This flag is read with getBoolean, unlike the other flags here. For example, with a number
    // of "   ", the incident entry is skipped and this entry starts the group instead.
    if (RemoteConfigManager.getBoolean("feature_data_request_option")) {
        // Starts a group when the number is null or blank.
        val dataRequest =
            AppDrawerItemInfo(
                drawerOption = MainNavOption.DataRequest,
                title = R.string.settings_data_request,
                drawableId = R.drawable.ic_v2_menu_request_data,
                descriptionId = R.string.drawer_home_description,
                isEndOfGroup = false,
                isStartOfGroup = incidentPhoneNumber.isNullOrBlank()
            )
        list.add(dataRequest)
    }

    // Feedback and Tutorial are added regardless of widgets or flags.
    list.add(
        AppDrawerItemInfo(
            drawerOption = MainNavOption.Feedback,
            title = R.string.settings_feedback,
            drawableId = R.drawable.ic_v2_menu_feedback,
            descriptionId = R.string.drawer_home_description
        )
    )
    // Its description reuses the title string rather than the shared drawer description.
    list.add(
        AppDrawerItemInfo(
            drawerOption = MainNavOption.Tutorial,
            title = R.string.settings_tutorial,
            drawableId = R.drawable.ic_v2_menu_tutorial,
            descriptionId = R.string.settings_tutorial
        )
    )
    // When this flag is off, no entry built here has isEndOfGroup set to true.
    if (RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_product_tour")) {
        list.add(
            AppDrawerItemInfo(
                drawerOption = MainNavOption.ProductTour,
                title = R.string.product_tour,
                drawableId = R.drawable.ic_explore,
                descriptionId = R.string.product_tour,
                isEndOfGroup = true
            )
        )
    }
    // Logout is always added last, so it always ends the list.
    list.add(
        AppDrawerItemInfo(
            drawerOption = MainNavOption.Logout,
            title = R.string.settings_logout,
            drawableId = R.drawable.ic_v2_menu_logout,
            descriptionId = R.string.drawer_home_description
        )
    )

    return list
}
