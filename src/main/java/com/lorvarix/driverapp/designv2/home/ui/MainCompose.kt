/*
 * Builds the app's main screen: a modal navigation drawer wrapped around a NavHost whose routes
 * come from mainGraph, plus the top-level helpers that some drawer items call. A single
 * DrawerState is shared by the drawer, the reset effect and mainGraph, so all of them see the same
 * open or closed value. Each drawer pick goes through one when over MainNavOption. Most picks
 * start a separate activity, some call reportAnIncident, giveFeedback, showTutorial or
 * showProductTour, and Logout clears view model data before it opens the login screen.
 */
package com.lorvarix.driverapp.designv2.home.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageActivity
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.designv2.appdrawer.AppDrawerContent
import com.lorvarix.driverapp.designv2.navigation.MainNavOption
import com.lorvarix.driverapp.designv2.navigation.getDrawerButtons
import com.lorvarix.driverapp.designv2.navigation.mainGraph
import com.lorvarix.driverapp.designv2.onboarding.OnboardingPhoneActivity
import com.lorvarix.driverapp.designv2.theme.DesignV2Theme
import com.lorvarix.driverapp.driverbehaviour.DriverBehaviourViewModel
import com.lorvarix.driverapp.driverbehaviour.ui.DriverBehaviourDetailActivity
import com.lorvarix.driverapp.home.ui.settings.AccountActivity
import com.lorvarix.driverapp.home.ui.settings.DataRequestActivity
import com.lorvarix.driverapp.home.ui.settings.DebugToolsActivity
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.login.ui.LoginActivity
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.utility.composeEmail
import com.lorvarix.driverapp.utility.validateEmail
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchActivity
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckMonitorViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel
import com.lorvarix.usersettings.di.SettingsLibs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The controller and drawer state defaults are created with remember, so they survive
 * recomposition. A caller can pass its own instances to observe or drive navigation and the drawer
 * from outside.
 */
@Composable
fun MainCompose(
    controller: NavHostController = rememberNavController(),
    state: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed),
    homeViewModel: HomeViewModel,
    vehicleAssignmentViewModel: VehicleAssignmentViewModel,
    vehicleChecksViewModel: VehicleChecksViewModel,
    vehicleCheckMonitorViewModel: VehicleCheckMonitorViewModel,
    businessMileageViewModel: BusinessMileageViewModel,
    driverBehaviourViewModel: DriverBehaviourViewModel,
    onTimeViewModel: OnTimeViewModel,
    assetsUsageViewModel: AssetsUsageViewModel,
    settingsViewModel: SettingsViewModel,
    finishActivity: () -> Unit,
    activity: Activity
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Click counter held here and handed to AppDrawerContent, so its value outlives any one
    // opening of the drawer.
    val debugClicks = remember { mutableIntStateOf(0) }
    // One remembered list shared by the drawer button builder and mainGraph, so both read and
    // change the same state.
    val widgets = remember { mutableStateOf(arrayListOf<String>("")) }

    // The effect restarts each time the drawer settles into a new value, so it runs on opening as
    // well as closing; only the closed case changes anything. For example, 7 clicks and then a
    // close gives 0, while 12 clicks and then a close keeps 12.
    LaunchedEffect(key1 = state.currentValue) {
        if (state.isClosed) {
            // drawer closed; reset the debug click count unless it already reached 10
            if (debugClicks.intValue < 10) {
                debugClicks.intValue = 0
            }
        }
    }

    DesignV2Theme {
        Surface() {
            ModalNavigationDrawer(
                drawerContent = {
                    AppDrawerContent(
                        drawerState = state,
                        menuItems = getDrawerButtons(widgets),
                        defaultPick = MainNavOption.HomeScreen,
                        debugClicks = debugClicks,
                        onClick = {
                            coroutineScope.launch { state.close() }

                            val personId = settingsViewModel.userSettings?.personId ?: ""
                            val customerId = settingsViewModel.userSettings?.customerId ?: ""

                            when (it) {
                                // Closing the drawer is launched as a coroutine and is not
                                // awaited, so the activity for the chosen option starts while the
                                // drawer is still animating shut. personId and customerId fall
                                // back to an empty string when userSettings is null.
                                MainNavOption.AccountSettingsScreen ->
                                    context.startActivity(Intent(context, AccountActivity::class.java))
                                // The analytics event is recorded before the launch. SINGLE_TOP
                                // reuses the detail activity if it is already on top of the task
                                // instead of stacking a second copy.
                                MainNavOption.DriverBehaviourScreen -> {
                                    Analytics.trackEvent(context, Analytics.EVENT_BEHAVIOUR_OPENED)
                                    context.startActivity(
                                        Intent(context, DriverBehaviourDetailActivity::class.java)
                                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    )
                                }
                                MainNavOption.OnTimeScreen -> {
                                    val ontimeIntent = Intent(context, OnTimeActivity::class.java)
                                    // getAsset() may return null, and then the asset_id extra is
                                    // null rather than missing.
                                    ontimeIntent.putExtra("asset_id", homeViewModel.getAsset()?.assetId)
                                    ontimeIntent.putExtra("person_id", personId)
                                    context.startActivity(ontimeIntent)
                                }
                                MainNavOption.VehicleChecksScreen -> {
                                    // Opens the vehicle search screen with a fixed user action key
                                    // and the current customerId, reusing the search flow for the
                                    // checks option.
                                    val intent = Intent(context, VehicleSearchActivity::class.java)
                                    intent.putExtra("entitlement", true)
                                    intent.putExtra("customerId", customerId)
                                    intent.putExtra("user_action", "action_vehicle_check")
                                    context.startActivity(intent)
                                }
                                MainNavOption.BusinessMileageScreen ->
                                    context.startActivity(Intent(context, BusinessMileageActivity::class.java))
                                MainNavOption.ReportAnIncident ->
                                    reportAnIncident(context = context)
                                MainNavOption.DataRequest ->
                                    context.startActivity(Intent(context, DataRequestActivity::class.java))
                                MainNavOption.Feedback ->
                                    giveFeedback(context = context, settingsViewModel = settingsViewModel)
                                MainNavOption.Tutorial ->
                                    showTutorial(context = context)
                                MainNavOption.ProductTour ->
                                    showProductTour(context = context, homeViewModel = homeViewModel)
                                // Every step runs in order on the IO dispatcher. Journey, on-time,
                                // behaviour and usage data are cleared first, then settings are
                                // logged out, and only after that does the activity finish and the
                                // login screen start. The on-time logout runs only when the
                                // settings report on-time support.
                                MainNavOption.Logout -> coroutineScope.launch(Dispatchers.Main) {
                                    withContext(Dispatchers.IO) {
                                        businessMileageViewModel.clearJourneyExpenseData()
                                        if(SettingsLibs.settings().isOnTimeSupported()){
                                            onTimeViewModel.logout()
                                        }
                                        driverBehaviourViewModel.clearDriverBehaviourData()
                                        assetsUsageViewModel.clearTable()
                                        settingsViewModel.logout()
                                        finishActivity()

                                        context.startActivity(Intent(context, LoginActivity::class.java))
                                    }
                                }
                                // Both debug options open DebugToolsActivity; the SHOW_FRAGMENT
                                // extra alone decides which fragment it shows.
                                MainNavOption.DebugTools -> {
                                    val intent = Intent(context, DebugToolsActivity::class.java)
                                    intent.putExtra(
                                        DebugToolsActivity.SHOW_FRAGMENT,
                                        DebugToolsActivity.DEBUG_TOOLS_FRAGMENT_TAG
                                    )
                                    context.startActivity(intent)
                                }
                                MainNavOption.ExampleWidgets -> {
                                    val intent = Intent(context, DebugToolsActivity::class.java)
                                    intent.putExtra(
                                        DebugToolsActivity.SHOW_FRAGMENT,
                                        DebugToolsActivity.EXAMPLE_WIDGETS_FRAGMENT_TAG
                                    )
                                    context.startActivity(intent)
                                }
                                else ->
                                    Toast.makeText(context, "Not yet implemented: " + it.name, Toast.LENGTH_SHORT).show()
                            }
                        },
                    )
                },
                modifier = Modifier.testTag("NavDrawerV2"),
                drawerState = state,
                gesturesEnabled = true,
            ) {
                // The start destination string must match a route that mainGraph registers, or the
                // NavHost cannot resolve where to start.
                NavHost(
                    navController = controller,
                    startDestination = "MainRoute"
                ) {
                    mainGraph(
                        drawerState = state,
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
                        widgets = widgets
                    )
                }
            }
        }
    }
}

/**
 * Reads the emergency number straight from SettingsLibs rather than from a view model. ACTION_DIAL
 * only fills in the dialer and places no call. NEW_TASK lets this run from a context that is not
 * an activity.
 */
fun reportAnIncident(context: Context) {
    val emergencyPhoneNumber = SettingsLibs.settings().userSettings?.emergencyPhoneNumber
    val intent = Intent(Intent.ACTION_DIAL).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // When no emergency number is set, the dialer opens with an empty number.
        data = Uri.parse("tel:${emergencyPhoneNumber ?: ""}")
    }
    context.startActivity(intent)
}

fun showTutorial(context: Context) {
    // The URL comes from remote config and is opened with a generic VIEW intent, so whichever app
    // handles that URI shows it. The analytics event is tracked only after startActivity returns.
    val url = RemoteConfigManager.getString("settings_tutorial_url")
    val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
    context.startActivity(viewIntent)
    Analytics.trackEvent(context, Analytics.EVENT_TUTORIAL_CLICKED)
}

fun showProductTour(context: Context, homeViewModel: HomeViewModel) {
    // onboardingState is reset to 0 on every device. On a tablet no activity starts, so the reset
    // and the analytics event are the only effects.
    homeViewModel.onboardingState.intValue = 0
    if (!context.isTablet()) {
        context.startActivity(Intent(context, OnboardingPhoneActivity::class.java))
    }
    Analytics.trackEvent(context, Analytics.EVENT_PRODUCT_TOUR_CLICKED)
}

/**
 * settingsViewModel may be null. In that case the ids and the features code become empty strings,
 * while customerName and name stay null and are passed on as they are.
 */
fun giveFeedback(context: Context, settingsViewModel: SettingsViewModel?) {
    val headToEmailAddress = RemoteConfigManager.getString("settings_feedback_email_address")
    val customerId = settingsViewModel?.userSettings?.customerId ?: ""
    val personId = settingsViewModel?.userSettings?.personId ?: ""
    val ccEmailAddress =
        RemoteConfigManager.getString("settings_feedback_email_address_cc")
    val bccEmailAddress =
        RemoteConfigManager.getString("settings_feedback_email_address_bcc")
    // Only the cc and bcc addresses are checked; one that fails validateEmail is replaced by an
    // empty string, so a bad config value drops that recipient instead of reaching composeEmail.
    // For example, a valid cc with an invalid bcc sends cc through and an empty bcc. The main
    // address is passed unchecked.
    val validatedCcEmailAddress = if (validateEmail(ccEmailAddress)) ccEmailAddress else ""
    val validatedBccEmailAddress = if (validateEmail(bccEmailAddress)) bccEmailAddress else ""
    val userFeaturesCode = settingsViewModel?.getUserFeaturesCode() ?: ""
    val customerName = settingsViewModel?.userSettings?.customerName
    val name = settingsViewModel?.userSettings?.name

    // Arguments are positional, so their order has to match composeEmail's parameter list exactly;
    // swapping customerId and personId, for instance, would still compile.
    composeEmail(
        context,
        headToEmailAddress,
        validatedCcEmailAddress,
        validatedBccEmailAddress,
        customerId,
        personId,
        userFeaturesCode,
        customerName,
        name,
    )
}
