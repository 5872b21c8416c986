/*
 * Builds the driver home screen in Compose: it collects state from many view models, lays widgets
 * out in one to three columns, and keeps their data fresh. Refreshing is driven by a lifecycle
 * observer that restarts a timer on each resume and stops it on stop. The timer is handed an
 * OnShouldUpdateListener, and each refresh type the listener receives picks one of the refresh
 * functions below. Those functions only ask view models to fetch, and most steps are gated by
 * feature flags and connectivity. Widget ids from WidgetsOrder are mapped to widget composables,
 * and the click handlers at the end launch the matching activities or open the unassign bottom
 * sheet.
 */
package com.lorvarix.driverapp.designv2.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.DriverApp
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.businessmileage.model.InfoPopupMessage
import com.lorvarix.driverapp.businessmileage.model.JourneySummaryInfo
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageActivity
import com.lorvarix.driverapp.businessmileage.ui.BusinessMileageClassificationActivity
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.ext.isTablet
import com.lorvarix.driverapp.database.entity.PersonMetrics
import com.lorvarix.driverapp.designv2.appdrawer.AppBarAction
import com.lorvarix.driverapp.designv2.appdrawer.AppBar
import com.lorvarix.driverapp.designv2.appdrawer.AppBarUtil
import com.lorvarix.driverapp.designv2.home.ui.ComposeActivity
import com.lorvarix.driverapp.designv2.interfaces.OnShouldUpdateListener
import com.lorvarix.driverapp.designv2.onboarding.OnboardingCompanion
import com.lorvarix.driverapp.designv2.onboarding.OnboardingPhoneActivity
import com.lorvarix.driverapp.designv2.onboarding.OnboardingPopup
import com.lorvarix.driverapp.designv2.widgets.BusinessMileageWidget
import com.lorvarix.driverapp.designv2.widgets.BusinessMileageWidgetCompanion
import com.lorvarix.driverapp.designv2.widgets.ColdChainWidget
import com.lorvarix.driverapp.designv2.widgets.ColumnSwitch
import com.lorvarix.driverapp.designv2.widgets.JobsWidget
import com.lorvarix.driverapp.designv2.widgets.PerformanceWidget
import com.lorvarix.driverapp.designv2.widgets.VehicleCheckWidget
import com.lorvarix.driverapp.designv2.widgets.VehicleWidget
import com.lorvarix.driverapp.designv2.widgets.WidgetsOrder
import com.lorvarix.driverapp.driverbehaviour.DriverBehaviourViewModel
import com.lorvarix.driverapp.driverbehaviour.ui.DriverBehaviourDetailActivity
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel
import com.lorvarix.driverapp.home.viewmodel.settings.SettingsViewModel
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.displayMonthYearFormat
import com.lorvarix.driverapp.utility.getColumnsCountBasedOnDeviceSize
import com.lorvarix.driverapp.utility.getDate
import com.lorvarix.driverapp.utility.getDeviceInfo
import com.lorvarix.driverapp.utility.getToday
import com.lorvarix.driverapp.utility.hasDriverBehaviourFeatures
import com.lorvarix.driverapp.utility.hasOntimeFeatures
import com.lorvarix.driverapp.utility.hasTaxExpenseFeatures
import com.lorvarix.driverapp.utility.hasVehicleAssignmentFeatures
import com.lorvarix.driverapp.utility.hasVehicleCheckFeatures
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.showInfoPopMessage
import com.lorvarix.driverapp.utility.showOfflineDialog
import com.lorvarix.driverapp.vehicleassignment.ui.VehicleSearchActivity
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksActivity
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckMonitorViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel
import com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.BottomSheetWithOptions
import com.lorvarix.mobileuicomponentsandroid.bottomsheet.interfaces.OnBottomSheetButtonClicked
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.vehicleassignment.model.Duration
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO
import com.lorvarix.vehiclechecks.model.VehicleCheckRequestDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable for the home screen. Every view model defaults to a Koin-provided instance, so
 * callers usually pass only drawerState, activity and the shared widgets state. The widgets list
 * is overwritten on each composition for the current column count. forceRefresh is shared with the
 * refresh timer and with the widgets that take a forceRecomposition state.
 */
@Composable
fun NewHomescreen(
    forceRefresh: MutableState<Long> = remember { mutableStateOf(0L) },
    drawerState: DrawerState,
    homeViewModel: HomeViewModel = koinViewModel(),
    vehicleAssignmentViewModel: VehicleAssignmentViewModel = koinViewModel(),
    vehicleChecksViewModel: VehicleChecksViewModel = koinViewModel(),
    vehicleCheckMonitorViewModel: VehicleCheckMonitorViewModel = koinViewModel(),
    businessMileageViewModel: BusinessMileageViewModel = koinViewModel(),
    driverBehaviourViewModel: DriverBehaviourViewModel = koinViewModel(),
    onTimeViewModel: OnTimeViewModel = koinViewModel(),
    workflowViewModel: WorkflowTaskViewModel = koinViewModel(),
    assetsUsageViewModel: AssetsUsageViewModel = koinViewModel(),
    settingsViewModel: SettingsViewModel = koinViewModel(),
    activity: Activity,
    widgets: MutableState<ArrayList<String>>
) {
    val context = LocalContext.current
    val composableScope = rememberCoroutineScope()
    // Re-read on every composition, so rotation or a size change updates the phone, portrait and
    // layout decisions below.
    val deviceProperties = getDeviceInfo(context)
    // Device-based default column count. It is also the highest count the column switch offers and
    // the value used when the user has no saved preference.
    val devicePreferredColumns = getColumnsCountBasedOnDeviceSize(context)

    // The saved preference is kept per orientation, and -1 means the user has not chosen.
    val userPrefColumnCount = homeViewModel.getUserPreferredColumnsCount(deviceProperties.isPortrait)
    // Remembered once, so later changes come only from the column switch. Example: a saved -1 on a
    // device preferring 3 gives 3 columns, while a saved 1 gives a single column whatever the
    // device prefers.
    val columnCount: MutableState<Int> = remember {
        mutableStateOf(
            if (userPrefColumnCount != -1) {
                userPrefColumnCount
            } else {
                devicePreferredColumns
            }
        )
    }

    // Config events from the app-wide flow. The value is null until the first emission, and any
    // non-null value is handed to MonitorConfigurationChanges below.
    val uiState = DriverApp.configUpdatedFlow.collectAsStateWithLifecycle(initialValue = null)
            as MutableState<UIActions?>

    // The feature check runs once when the screen is first composed, so a later entitlement change
    // is not seen until the screen leaves composition.
    val ableToAssignVehicle =
        remember { mutableStateOf(hasVehicleAssignmentFeatures()) }
    // Only the size of this list is used here, and it feeds the widget ordering.
    val vehicleList by
    (vehicleAssignmentViewModel.vehicleList.collectAsStateWithLifecycle(initialValue = listOf())
            as MutableState<List<VehicleTempDTO>>)
    // Current vehicle details with their latest events. Null means no vehicle is known, and the
    // NoVehicleIDAction branch below also sets it back to null.
    val assetInfoState = homeViewModel.assetInfo.collectAsStateWithLifecycle(initialValue = null)
            as MutableState<AssetDTO?>
    val actionState = homeViewModel.action.collectAsStateWithLifecycle(initialValue = null)
            as MutableState<UIActions?>
    val lastSubmittedVehicleCheck =
        vehicleChecksViewModel.lastSubmittedCheck.collectAsStateWithLifecycle(initialValue = null)
                as MutableState<VehicleCheckRequestDTO?>
    val personMetrics =
        driverBehaviourViewModel.personMetrics.collectAsStateWithLifecycle(initialValue = null)
                as MutableState<List<PersonMetrics>?>

    // The driver assignment and the privacy update result are used only to build the privacy app
    // bar action.
    val assignmentState = homeViewModel.driverId.collectAsStateWithLifecycle()
            as MutableState<DriverAssignmentDTO?>
    val privacyUdpateResultState = homeViewModel.privacyUpdateResult.collectAsStateWithLifecycle()
            as MutableState<String?>
    // Written by refreshPriorityData and displayed by the performance widget.
    val lastTimeDriverBehaviourUpdated = remember { mutableStateOf<String?>(null) }
    val businessMileageAction = businessMileageViewModel.action.collectAsStateWithLifecycle(initialValue = null)
            as MutableState<UIActions?>
    val journeySummaryData = businessMileageViewModel.journeySummaryData.collectAsStateWithLifecycle()
            as MutableState<List<JourneySummaryInfo>>

    val onTimeJobsState = onTimeViewModel.jobs.collectAsStateWithLifecycle(initialValue = emptyList())
            as MutableState<List<JobResult>>
    // Set by refreshJobsData to the current date, and only after an online fetch.
    val lastTimeOnTimeUpdated = remember { mutableStateOf<String?>(null)}

    // Shared counter for the refresh timer. It is reset to 0 on resume and pushed below zero on
    // stop.
    val timeElapsed = remember { mutableIntStateOf(0) }
    // Separate scope for the timer coroutines. It is cancelled when this composable leaves
    // composition.
    val refreshTimeoutScope = rememberCoroutineScope()

    // Any distance unit other than MILE counts as metric, and so do missing settings. The value is
    // read once.
    val isMetric = remember { businessMileageViewModel.userSettings?.unitSettings?.distance != "MILE" }

    // The remote-config popup handling runs only after a config event has arrived.
    uiState.value?.let { MonitorConfigurationChanges(it, LocalView.current) }


    // dispatches the periodic refreshes by refresh type
    val shouldUpdateListener = OnShouldUpdateListener { type ->
        when (type) {
            // PRIORITY covers the driver assignment, the vehicle list and driver behaviour, which
            // other parts of the app depend on. The listener is rebuilt on each composition, but
            // refreshData keeps the instance from the composition in which its effect started.
            OnShouldUpdateListener.HomeRefreshType.PRIORITY -> {
                refreshPriorityData(
                    context,
                    activity,
                    homeViewModel,
                    vehicleAssignmentViewModel,
                    driverBehaviourViewModel,
                    lastTimeDriverBehaviourUpdated
                )
            }

            // SECONDARY covers mileage, workflows, vehicle check entitlement and uploads, and user
            // settings. The settings refresh needs a coroutine, so composableScope is passed in.
            OnShouldUpdateListener.HomeRefreshType.SECONDARY -> {
                refreshSecondaryData(
                    context,
                    composableScope,
                    homeViewModel,
                    businessMileageViewModel,
                    vehicleChecksViewModel,
                    vehicleCheckMonitorViewModel,
                    workflowViewModel,
                    settingsViewModel
                )
            }

            // DAILY reloads vehicle check templates and expiry for the asset currently held in
            // assetInfoState.
            OnShouldUpdateListener.HomeRefreshType.DAILY -> {
                refreshDailyData(
                    context,
                    homeViewModel,
                    vehicleChecksViewModel,
                    vehicleCheckMonitorViewModel,
                    assetInfoState
                )
            }

            // DB_CACHED reloads locally stored data. OnTime jobs are fetched in the same pass, but
            // only when the OnTime feature is on. Any other refresh type falls into the empty else
            // branch.
            OnShouldUpdateListener.HomeRefreshType.DB_CACHED -> {
                refreshDBData(vehicleChecksViewModel, businessMileageViewModel)
                if(hasOntimeFeatures()) refreshJobsData(context,
                    onTimeViewModel,
                    assetInfoState,
                    lastTimeOnTimeUpdated
                )
            }

            else -> {}

        }
    }

    // Keyed on the action value, so each new action re-runs this block. An action equal to the
    // previous key does not restart it.
    LaunchedEffect(actionState.value) {
        Logger.d("Driver App", "uiState 333 changed to ${actionState.value?.javaClass?.simpleName}")
        when(actionState.value) {
            UIActions.DefaultVehicleIDAction -> {
            }
            UIActions.NoVehicleIDAction -> {
                // With no vehicle, the asset state is cleared directly and live events are
                // dropped, so the widgets stop showing the previous vehicle.
                assetInfoState.value = null
                homeViewModel.clearLiveEvents()
            }
            UIActions.TempVehicleIDAction -> {
            }
            UIActions.RetrieveDriverAndVehicleInfo -> {
                // Re-fetches both the assignment and the list of assignable vehicles.
                homeViewModel.retrieveDriverAssignment()
                vehicleAssignmentViewModel.retrieveVehicleList()
            }

            else -> {}
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so the observer is registered once per owner. The returned result
    // removes it when the owner changes or the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        refreshData(
            context, activity, shouldUpdateListener, homeViewModel, onTimeViewModel,
            refreshTimeoutScope, lifecycleOwner, this, timeElapsed, forceRefresh
        )
    }

    // Onboarding appears only when it has not been shown yet and the product tour flag is on.
    // Marking it as launched before starting it means a re-entry only logs a message instead of
    // opening it a second time.
    LaunchedEffect(Unit) {
        if (!OnboardingCompanion.hasOnboardingBeenShown(settingsViewModel.prefs) &&
            RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_product_tour")) {
            if (!OnboardingCompanion.hasOnboardingBeenLaunched(settingsViewModel.prefs)) {
                OnboardingCompanion.setOnboardingAsLaunched(settingsViewModel.prefs)
                if (context.isTablet()) {
                    // on tablets, onboarding will be launched as a popup, not an activity
                    homeViewModel.onboardingState.intValue = 0
                } else {
                    val onboardingIntent = Intent(context, OnboardingPhoneActivity::class.java)
                    context.startActivity(onboardingIntent)
                }
            } else {
                Logger.v("Driver App", "NewHomescreen, second attempt to launch onboarding detected")
            }
        }
    }

    // Emergency number from the user settings. A null or blank number hides the incident action
    // entirely.
    val emergencyContactCallNumber =
        SettingsLibs.settings().userSettings?.emergencyPhoneNumber

    // App bar actions are rebuilt on every composition, so flag and settings changes show up at
    // the next recomposition.
    val actions = mutableListOf<AppBarAction>()
    if (RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_report_incident") &&
        emergencyContactCallNumber != null && emergencyContactCallNumber.isNotBlank()
    ) {
        // The label depends on device shape. A phone in portrait gets an icon with an empty label,
        // a tablet in landscape gets the header plus the number, and every other case gets the
        // header alone. The click uses ACTION_DIAL, which only prefills the dialer and does not
        // place the call.
        actions.add(
            AppBarAction(
                icon = R.drawable.ic_report_incident,
                description = when {
                    deviceProperties.isPhone && deviceProperties.isPortrait -> ""
                    !deviceProperties.isPhone && !deviceProperties.isPortrait ->
                        stringResource(R.string.report_incident_header) + " $emergencyContactCallNumber"
                    else -> stringResource(
                        R.string.report_incident_header
                    )
                },
                onClick = {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse("tel:${emergencyContactCallNumber}")
                    context.startActivity(intent)
                }
            )
        )
    }

    // The privacy action is added only when the util returns one for the current assignment and
    // update result.
    if (RemoteConfigManager.isFeatureEnabledInRemoteConfig("feature_vehicle_privacy")) {
        AppBarUtil.getPrivacyAppBarAction(
                        context,
                        assignmentState.value,
                        privacyUdpateResultState.value,
                        homeViewModel
                    )?.let { actions.add(it) }
    }

    Scaffold(topBar = {
        AppBar(
            drawerState = drawerState, titleString = stringResource(R.string.drive_save_short),
            appBarActions = actions, deviceType = deviceProperties
        )
    },
        content = { contentPadding ->
        val scrollState = rememberScrollState()
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End) {

            // A phone in portrait gets a full-width header instead of the column switch, and each
            // ", " in the title becomes a comma followed by a line break.
            if (deviceProperties.isPhone && deviceProperties.isPortrait) {
                Text(text = stringResource(R.string.drive_save_short).replace(", ", ",\n"),
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.primary)
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.headlineLarge)
            } else {
                // The switch toggles between the device count and a single column, so it is
                // offered only when more than one column fits. The resource tables are indexed by
                // count minus one. Example: with 3 preferred columns the right resources use index
                // 2 and the left use index 1. The toggle starts on when there is no saved
                // preference or the preference equals the device count.
                if (devicePreferredColumns > 1) {
                    ColumnSwitch(
                        itemRightOnResource = HomeViewModel.COLUMN_SWITCH_ON_VALUES[devicePreferredColumns - 1],
                        itemLeftOnResource = HomeViewModel.COLUMN_SWITCH_ON_VALUES[devicePreferredColumns - 2],
                        itemRightOffResource = HomeViewModel.COLUMN_SWITCH_OFF_VALUES[devicePreferredColumns - 1],
                        itemLeftOffResource = HomeViewModel.COLUMN_SWITCH_OFF_VALUES[devicePreferredColumns - 2],
                        defaultToggle = (userPrefColumnCount == -1 || userPrefColumnCount == devicePreferredColumns),
                        onCheckedChanged = { newState: Boolean ->
                            when {
                                newState -> {
                                    columnCount.value = devicePreferredColumns  // for an ON state, we always use the device's preferred column count
                                    // Saving -1 stores the same "no preference" value read at
                                    // startup, so the device count is used again next time.
                                    homeViewModel.setUserPreferredColumnsCount(
                                        deviceProperties.isPortrait,
                                        -1
                                    )
                                }

                                else -> {
                                    // Off forces a single column and saves 1 for this orientation.
                                    columnCount.value = 1
                                    homeViewModel.setUserPreferredColumnsCount(
                                        deviceProperties.isPortrait,
                                        1
                                    )
                                }
                            }
                        }
                    )
                }
            }

            // A lambda evaluated at the calls below. It returns true when an asset is loaded or
            // the driver has a permanent vehicle.
            val vehicleInfo = {
                assetInfoState.value != null || homeViewModel.getHasPermanentVehicle()
            }

            // The widget order is recomputed on each composition for the current count. Counts
            // other than 1, 2 or 3 leave the previous list in place.
            when (columnCount.value) {
                1 -> widgets.value = WidgetsOrder.getListOfWidgetsSingleColumn(
                    vehicleInfo(), vehicleList.size, assetInfoState.value?.latestEvents)
                2 -> widgets.value = WidgetsOrder.getListOfWidgetsTwoColumn(
                    vehicleInfo(), vehicleList.size, assetInfoState.value?.latestEvents
                )
                3 -> widgets.value = WidgetsOrder.getListOfWidgetsThreeColumn(
                    vehicleInfo(), vehicleList.size, assetInfoState.value?.latestEvents
                )
            }

            val widgetsSize =
                widgets.value.size

            // Top padding is 16dp on phones and 0 on other devices.
            Row(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = if (deviceProperties.isPhone) 16.dp else 0.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.Top
            ) {
                // Widgets are dealt round-robin, so widget i goes to column i mod count. Example:
                // with 5 widgets and 2 columns, column 0 gets 0, 2 and 4 and column 1 gets 1 and
                // 3, so the list order reads row by row across the columns.
                for (column in 0 until columnCount.value) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {

                        for (i in 0 until widgetsSize) {
                            if (i % columnCount.value == column) {
                                val widget = widgets.value[i]

                                // Read from the view model for each widget on each composition.
                                val hasPermanentVehicle = mutableStateOf(homeViewModel.getHasPermanentVehicle())
                                GetComposableWidgetAtPosition(
                                    widget,
                                    homeViewModel,
                                    settingsViewModel,
                                    onTimeViewModel,
                                    assetInfoState,
                                    ableToAssignVehicle,
                                    hasPermanentVehicle,
                                    lastSubmittedVehicleCheck,
                                    journeySummaryData,
                                    personMetrics,
                                    lastTimeDriverBehaviourUpdated,
                                    onTimeJobsState,
                                    lastTimeOnTimeUpdated,
                                    isMetric,
                                    forceRefresh
                                )
                            }
                        }
                    }
                }
            }
        }

        if (homeViewModel.onboardingState.intValue >= 0) {
            // The popup is shown only on tablets and only while onboardingState is 0 or more.
            // Phones use the activity launched earlier instead.
            if (context.isTablet()) {
                OnboardingPopup(homeViewModel.onboardingState)
            }
        }
    })
}

/**
 * Registers a lifecycle observer that drives the timed refresh and returns the result that
 * unregisters it. Intervals come from remote config in minutes and are turned into seconds, so 15
 * minutes becomes 900. Both are computed once, when the effect starts, so config changes apply
 * only after the effect is recreated.
 */
fun refreshData(context: Context,
                activity: Activity,
                shouldUpdateListener: OnShouldUpdateListener,
                homeViewModel: HomeViewModel,
                onTimeViewModel: OnTimeViewModel,
                scope: CoroutineScope,
                lifecycleOwner: LifecycleOwner,
                disposableEffectScope: DisposableEffectScope,
                timeElapsed: MutableState<Int>,
                forceRefresh: MutableState<Long>): DisposableEffectResult {
    Logger.d("Timer", "---- refreshData called...")
    val homescreenUpdateIntervalSeconds =
        RemoteConfigManager.getLong("refresh_homescreen_interval_minutes").toInt() * 60
    val secondaryUpdateIntervalSeconds =
        RemoteConfigManager.getLong("refresh_secondary_priority_interval_minutes").toInt() * 60

    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // restart the timed refresh whenever the screen becomes visible again
            timeElapsed.value = 0
            // Every resume launches a new timer coroutine after resetting the counter. The stop
            // branch works through the shared timeElapsed value, not through cancelling this job.
            scope.launch {
                runRefreshTimer(
                    timeElapsed, forceRefresh, homeViewModel, activity, shouldUpdateListener,
                    onTimeViewModel, homescreenUpdateIntervalSeconds, secondaryUpdateIntervalSeconds,
                    context
                )
            }
            } else if (event == Lifecycle.Event.ON_STOP) {
                // set lower than zero to escape the timed loop
                timeElapsed.value = -999
            }
            }

    // If the owner is already resumed, Lifecycle replays events up to ON_RESUME to a newly added
    // observer, so the timer starts as soon as the effect runs.
    lifecycleOwner.lifecycle.addObserver(observer)

    return object : DisposableEffectResult {
        override fun dispose() {
            // Only the observer is removed here. Timer coroutines belong to scope and end with it.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Refreshes the data that other features rely on. Each network-dependent step checks connectivity
 * on its own, so going offline partway through sends the later steps down their cached paths.
 */
fun refreshPriorityData(
    context: Context,
    activity: Activity,
    homeViewModel: HomeViewModel,
    vehicleAssignmentViewModel: VehicleAssignmentViewModel,
    driverBehaviourViewModel: DriverBehaviourViewModel,
    lastTimeDriverBehaviourUpdated: MutableState<String?>
) {
    Logger.d("Timer", "-- refreshPriorityData")

    // Only online passes record a last-updated time for PRIORITY.
    if (isOnline(context)) {
        homeViewModel.setLastUpdated(
            OnShouldUpdateListener.HomeRefreshType.PRIORITY
        )
    }

    // update all the data that can impact functionality
    // that is fetched and persisted that will be used in the rest of the app
    if (isOnline(context)) {
        Logger.v("Timer", "-- retrieveDriverAssignment from backend")
        homeViewModel.retrieveDriverAssignment()
    } else {
        Logger.v("Timer", "-- retrieveDriverAssignment from refreshStatsWithCachedValues")
        // When offline, the stats are rebuilt from cached values instead of calling the backend.
        homeViewModel.refreshStatsWithCachedValues()
    }

    // The assignable vehicle list is fetched only for drivers without a permanent vehicle.
    if (hasVehicleAssignmentFeatures() && !homeViewModel.getHasPermanentVehicle()) {
        vehicleAssignmentViewModel.retrieveVehicleList()
    }

    if (hasDriverBehaviourFeatures()) {
        if (isOnline(context)) {
            driverBehaviourViewModel.getPersonMetricsAndReturnSummary(context)
        } else {
            driverBehaviourViewModel.getCachedPersonMetricsAndReturnSummary()
        }
        // The displayed timestamp is read right after the online or cached metrics call returns.
        lastTimeDriverBehaviourUpdated.value = driverBehaviourViewModel.getLastUpdatedTime()
    }
}

/**
 * Refreshes data on the secondary interval. Like the priority pass, it records its timestamp only
 * when online.
 */
fun refreshSecondaryData(
    context: Context,
    composableScope: CoroutineScope,
    homeViewModel: HomeViewModel,
    businessMileageViewModel: BusinessMileageViewModel,
    vehicleChecksViewModel: VehicleChecksViewModel,
    vehicleCheckMonitorViewModel: VehicleCheckMonitorViewModel,
    workflowViewModel: WorkflowTaskViewModel,
    settingsViewModel: SettingsViewModel
) {
    Logger.d("Timer", "-- refreshSecondaryData")

    if (isOnline(context)) {
        homeViewModel.setLastUpdated(
            OnShouldUpdateListener.HomeRefreshType.SECONDARY
        )
    }

    if (hasTaxExpenseFeatures() && isOnline(context)) {
        // Journey expenses and manual journeys are fetched only when the tax expense feature is on
        // and the device is online.
        businessMileageViewModel.retrieveJourneyExpenses()
        businessMileageViewModel.retrieveAllManualJourneys()
    }

    if (hasOntimeFeatures()) {
        // The workflow and job type refresh is not gated on connectivity here.
        workflowViewModel.refreshWorkFlowsIfNeeded()
        workflowViewModel.getJobTypesFromBackend()
    }

    if (hasVehicleCheckFeatures() && isOnline(context)) {
        // update VCH data that can impact functionality
        // that is fetched and persisted that will be used in the rest of the app
        homeViewModel.user.value?.customerId?.let {
            // Entitled vehicles need the customer id, so they are skipped while no user is loaded.
            // Pending checks are still prepared for upload.
            vehicleChecksViewModel.getEntitledVehicles(it, isOnline(context))
        }
        vehicleCheckMonitorViewModel.prepareVehicleChecksForUpload()
    }

    // refresh settings
    if (isOnline(context)) {
        // The settings refresh suspends, so it runs in the composable's scope and is cancelled if
        // the screen leaves composition.
        composableScope.launch {
            settingsViewModel.settingsManager.refreshUserSettings()
        }
    }
}

/**
 * Daily refresh of the vehicle check templates and the submission expiry state.
 */
fun refreshDailyData(
    context: Context,
    homeViewModel: HomeViewModel,
    vehicleChecksViewModel: VehicleChecksViewModel,
    vehicleCheckMonitorViewModel: VehicleCheckMonitorViewModel,
    assetInfoState: MutableState<AssetDTO?>,
) {
    Logger.d("Timer", "-- refreshDailyData")
    if (isOnline(context)) {
        homeViewModel.setLastUpdated(
            OnShouldUpdateListener.HomeRefreshType.DAILY
        )
    }

    if (hasVehicleCheckFeatures()) {
        // update the vehicle checks templates once a day
        assetInfoState.value?.assetId?.let {
            vehicleChecksViewModel.retrieveTemplatesForEntitledVehicle(
                it, isOnline(context)
            )
        }
        vehicleCheckMonitorViewModel.checkSubmissionExpiry(assetInfoState.value?.assetId)
    }
}

/**
 * Reloads data from local storage. No connectivity check is made in this function.
 */
fun refreshDBData(
    vehicleChecksViewModel: VehicleChecksViewModel,
    businessMileageViewModel: BusinessMileageViewModel
) {
    Logger.d("Timer", "-- refreshDBData")

    if (hasVehicleCheckFeatures()) {
        vehicleChecksViewModel.getAllSubmittedVehicleChecks()
    }
    if (hasTaxExpenseFeatures()) {
        // Journey expenses are loaded for the current month. Today's timestamp is taken in
        // yyyy-MM-dd'T'HH:mm:ss form and reformatted as a month-year string.
        businessMileageViewModel.populateJourneyExpense(
            displayMonthYearFormat(getToday("yyyy-MM-dd'T'HH:mm:ss"))
        )
    }
}

/**
 * Fetches OnTime jobs for the driver and the current vehicle, and the asset id is null when no
 * vehicle is loaded. The shown update time changes only when online, so an offline fetch keeps the
 * previous stamp.
 */
fun refreshJobsData(
    context: Context,
    onTimeViewModel: OnTimeViewModel,
    assetInfoState: MutableState<AssetDTO?>,
    lastTimeOnTimeUpdated: MutableState<String?>
) {
    Logger.d("Timer", "-- refreshJobsData")
    onTimeViewModel.fetchJobsForDriverAndVehicle(context, assetInfoState.value?.assetId, true, true)
    if (isOnline(context))
        lastTimeOnTimeUpdated.value = getDate()
}

/**
 * Maps a widget id from WidgetsOrder to its composable and wires up its click handlers.
 */
@Composable
fun GetComposableWidgetAtPosition(widgetId: String,
                                  homeViewModel: HomeViewModel,
                                  settingsViewModel: SettingsViewModel,
                                  onTimeViewModel: OnTimeViewModel,
                                  assetInfo: MutableState<AssetDTO?>,
                                  ableToAssignVehicle: MutableState<Boolean>,
                                  hasPermanentVehicle: MutableState<Boolean>,
                                  lastSubmittedVehicleCheck: MutableState<VehicleCheckRequestDTO?>,
                                  journeySummaryInfo: MutableState<List<JourneySummaryInfo>>,
                                  personMetrics: MutableState<List<PersonMetrics>?>,
                                  lastTimeDriverBehaviourUpdated: MutableState<String?>,
                                  onTimeJobsState: MutableState<List<JobResult>>,
                                  lastTimeOnTimeUpdated: MutableState<String?>,
                                  isMetric: Boolean,
                                  forceRecomposition: MutableState<Long>
                                  ) {
    val context = LocalContext.current
    // Metrics are looked up by key and the first match wins. A missing key or a null list gives
    // null, which is passed on unchanged.
    val harshBreaking =
        personMetrics.value?.firstOrNull { it.key == "HarshEventsPercentage" }?.value
    val speeding = personMetrics.value?.firstOrNull { it.key == "SpeedingPercentage" }?.value
    val drivingPercentage = personMetrics.value?.firstOrNull { it.key ==
        "DrivingPercentage" }?.value
    // Remembered once, so the person id sent to OnTime does not follow later settings changes.
    val personId = remember { settingsViewModel.userSettings?.personId ?: "" }
    when (widgetId) {
        "widget_business_mileage" -> {
            // Distance, journey count and the classify state are all derived from the same journey
            // summary list.
            BusinessMileageWidget(
                distance = BusinessMileageWidgetCompanion.getBusinessMileageDistance(journeySummaryInfo),
                journeys = BusinessMileageWidgetCompanion.getBusinessMileageCount(journeySummaryInfo),
                isClassifyEnabled = BusinessMileageWidgetCompanion.isClassifyButtonEnabled(journeySummaryInfo),
                isMetric = isMetric,
                viewAllOnClick = {
                    context.startActivity(
                        Intent(
                            context,
                            BusinessMileageActivity::class.java
                        )
                    )
                },
                classifyOnClick = {
                    context.startActivity(
                        Intent(
                            context,
                            BusinessMileageClassificationActivity::class.java
                        )
                    )
                }
            )
        }

        "widget_vehicle" -> {
            val vehicleWidgetOnClick = {
                if (ableToAssignVehicle.value && !hasPermanentVehicle.value && isOnline(context)) {
                    if (assetInfo.value == null) {
                        onVehicleAssignWidgetClick(context)
                    } else if (assetInfo.value != null) {
                        onVehicleUnassignWidgetClick(
                            context,
                            homeViewModel,
                            assetInfo
                        )
                    }
                }
            }
            VehicleWidget(Modifier.testTag("VehicleWidgetV2"),
                assetInfo,
                ableToAssignVehicle,
                hasPermanentVehicle,
                vehicleWidgetOnClick,
                forceRecomposition)
        }

        "widget_vehicle_check" -> {
            // Both buttons launch other screens, and both handlers finish the host activity when
            // it is a ComposeActivity.
            VehicleCheckWidget(
                lastSubmittedVehicleCheck = lastSubmittedVehicleCheck,
                defectsOnClick = {
                    onShowLastVCHWidgetClicked(
                        context,
                        lastSubmittedVehicleCheck,
                        homeViewModel
                    )
                },
                newCheckOnClick = {
                    onNewVCHWidgetClicked(context, homeViewModel)
                }
            )
        }

        "widget_performance" -> {
            // The list counts as empty when it is null. It is not empty when any metric has a
            // current value, and otherwise it is empty only if every previous value is null too.
            // Example: all values null but one previousValue set gives false, while an empty list
            // gives true through all.
            val empty = if (personMetrics.value == null) {
                true
            } else if (personMetrics.value?.any { it.value != null } == true) {
                false
            } else personMetrics.value?.all { it.previousValue == null } == true
            // Safer is the inverse of the speeding percentage, so 12 percent speeding shows as 88.
            PerformanceWidget(
                lastUpdated = lastTimeDriverBehaviourUpdated,
                isMetricsEmpty = empty,
                smoother = harshBreaking,
                safer = speeding?.let { 100 - it },
                cleaner = drivingPercentage,
                vehicleDetailsOnClick = {
                    context.startActivity(
                        Intent(
                            context,
                            DriverBehaviourDetailActivity::class.java
                        )
                    )
                },
                forceRecomposition = forceRecomposition
            )
        }

        "widget_ontime" -> {
            // The asset id extra is null when no vehicle is loaded.
            val onClick = {
                val asset_id = assetInfo.value
                context.startActivity(
                    Intent(context, OnTimeActivity::class.java)
                        .putExtra("person_id", personId)
                        .putExtra("asset_id", asset_id?.assetId)
                )
            }
            JobsWidget(
                lastUpdated = lastTimeOnTimeUpdated,
                jobs = onTimeJobsState,
                viewJobsOnClick = onClick,
                newJobOnClick = {jobsWidgetSecondaryAction()},
                forceRecomposition = forceRecomposition
            )
        }

        "widget_coldchain" -> {
            // Cold chain readings come from the same asset state as the vehicle widget.
            ColdChainWidget(
                assetInfo = assetInfo,
                forceRecomposition = forceRecomposition
                )
        }

        else -> {
            // fallback for unknown widget ids
            Text(text = "Dummy position ", modifier = Modifier.clickable {
                Toast.makeText(
                    context,
                    "clicked on position dummy", Toast.LENGTH_SHORT
                ).show()
            })
        }
    }
}

/**
 * Shows the remote-config info popup once for each ConfigUpdated event.
 */
@Composable
fun MonitorConfigurationChanges(configState: UIActions, view: View) {
    val context = LocalContext.current
    // the show state keeps the info popup from being displayed again on each recomposition
    val showRemoteConfigUpdateInfoPopup = remember { mutableStateOf(false) }

    // Keyed on configState, so the flag is set again only when a different state value arrives.
    LaunchedEffect(configState) {
        if (configState == UIActions.ConfigUpdated) {
            showRemoteConfigUpdateInfoPopup.value = true
        }
    }

    // The popup is shown from composition and the flag is reset straight away, so the
    // recomposition caused by the reset skips this branch.
    if (showRemoteConfigUpdateInfoPopup.value) {
        showInfoPopMessage(
            context,
            view = view,
            infoPopupMessage = InfoPopupMessage.REMOTE_CONFIG_UPDATE,
            duration = 900000
        )
        showRemoteConfigUpdateInfoPopup.value = false
    }

}

/**
 * The jobs widget shows no secondary (new job) button yet, so its secondary action does nothing.
 */
fun jobsWidgetSecondaryAction() {}

/**
 * Opens vehicle search in assignment mode, which the user_action extra selects.
 */
fun onVehicleAssignWidgetClick(context: Context) {
    val intentToStartVehicleSearch = Intent(context, VehicleSearchActivity::class.java)
    intentToStartVehicleSearch.putExtra(
        "user_action",
        "action_vehicle_assignment"
    )
    context.startActivity(
        intentToStartVehicleSearch
    )
}

fun onVehicleUnassignWidgetClick(
    context: Context,
    homeViewModel: HomeViewModel,
    assetInfo: MutableState<AssetDTO?>
) {
    // Index 1 is the default. It becomes 0 when the current temporary assignment is limited to the
    // next journey.
    var preselectedIndex = 1 // default to "end of day"
    val options = context.resources.getStringArray(R.array.vehicle_assignment_options)
    if (homeViewModel.driverId.value?.tempVehicleNextJourneyOnly == true) preselectedIndex =
        0
    val optionsBottomSheet = BottomSheetWithOptions()
    // The sheet lists the vehicle_assignment_options array, whose order must match the position
    // branches in the callback.
    optionsBottomSheet.showBottomSheet(
        context,
        context.resources.getString(R.string.vehicle_unassign_request),
        options,
        context.resources.getString(R.string.button_done),
        object : OnBottomSheetButtonClicked {
            // Connectivity is checked when the button is pressed, not when the sheet opened.
            // Position 0 unassigns with the default call, 1 uses Duration.TODAY and 2 unassigns
            // immediately. Any other position, or a null asset, does nothing.
            override fun onBottomSheetButtonClicked(position: Int, text: String) {

                if (isOnline(context)) {
                    assetInfo.value?.also { assetInfoDTO ->
                        when (position) {
                            0 -> homeViewModel.unAssignVehicle(assetInfoDTO)
                            1 -> homeViewModel.unAssignVehicle(assetInfoDTO, Duration.TODAY)
                            2 -> homeViewModel.unAssignImmediately()
                        }
                    }
                } else {
                    showOfflineDialog(context)
                }
            }
        },
        preselectedIndex,
        context.isTablet()
    )

}

/**
 * Opens vehicle checks for the vehicle of the last submitted check, with that check expanded.
 * Nothing happens when no check has been submitted.
 */
fun onShowLastVCHWidgetClicked(
    context: Context,
    lastSubmittedVehicleCheck: MutableState<VehicleCheckRequestDTO?>,
    homeViewModel: HomeViewModel
) {
    val asset = lastSubmittedVehicleCheck.value
    asset?.also {
        val vehicle_checks_activity = Intent(context, VehicleChecksActivity::class.java).apply {
            putExtra("asset_id", asset.assetId)
            putExtra("customerId", homeViewModel.user.value?.customerId)
            putExtra("asset_name", asset.assetName)
            putExtra("asset_type", asset.vehicleType)
            putExtra("asset_untracked_vehicle", asset.untrackedVehicle)
            putExtra("asset_registration", asset.registration)
            putExtra(
                "asset_expand_last_vch",
                true
            )
            putExtra(
                "latest_completed_vehicle_check_time",
                asset.submittedDate
            )
        }
        context.startActivity(vehicle_checks_activity)
        // After launching, the home activity finishes when it is a ComposeActivity, so it leaves
        // the back stack.
        if (context is ComposeActivity) {
            context.finish()
        }
    }
}

/**
 * Opens vehicle search in check mode, passing the entitlement flag and the customer id, which is
 * null when no user is loaded.
 */
fun onNewVCHWidgetClicked(context: Context, homeViewModel: HomeViewModel) {
    val intent = Intent(context, VehicleSearchActivity::class.java).apply {
        putExtra("entitlement", true)
        putExtra("customerId", homeViewModel.user.value?.customerId)
        putExtra(
            "user_action",
            "action_vehicle_check"
        )
    }
    context.startActivity(intent)
    if (context is ComposeActivity) {
        context.finish()
    }
}
