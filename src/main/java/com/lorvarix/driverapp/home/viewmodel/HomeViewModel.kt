/*
 * Backs the home screen. On creation it loads user settings and starts forwarding UI actions from
 * the shared in-memory source. It resolves the driver's vehicle assignment, pulls GPS, EV and
 * asset data from the live events component, and publishes them through flows. Assignment and
 * vehicle state is mirrored into SharedPreferences keys that the retrieve methods read back, so a
 * cache write must happen before the matching read. Assignment and privacy changes report their
 * results through the action flow, the tracking flow and a privacy result state. It also schedules
 * a one-off settings refresh worker and checks the auth session, refreshing tokens when online.
 */
package com.lorvarix.driverapp.home.viewmodel

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.content.edit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.publicapi.RefreshTokenListener
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.interactor.InMemory
import com.lorvarix.driverapp.common.tracking.TrackingActions
import com.lorvarix.driverapp.designv2.interfaces.OnShouldUpdateListener
import com.lorvarix.driverapp.designv2.interfaces.OnShouldUpdateListener.HomeRefreshType
import com.lorvarix.driverapp.ontime.di.OnTimeLib
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.utility.ColdChainConfigInitializer
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.driverapp.utility.RefreshSettingsWorker
import com.lorvarix.driverapp.utility.getPrimaryLocalStandardFormat
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.isElapsedByHoursAgo
import com.lorvarix.driverapp.utility.isMoreThanLastCachedTime
import com.lorvarix.driverapp.utility.isWithinTimeFrameInMinutes
import com.lorvarix.live_events.di.LiveEventsLib
import com.lorvarix.live_events.model.AssetDTO
import com.lorvarix.live_events.model.EVDTO
import com.lorvarix.live_events.model.LatLng
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.DriverAssignmentDTO
import com.lorvarix.usersettings.vehicleassignment.model.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.channels.BufferOverflow
import java.util.concurrent.ExecutionException

/**
 * The in-memory source supplies UI actions and the SharedPreferences instance is the persistent
 * cache for assignment and vehicle data; settingsManager, context, exceptionHandler,
 * dispatcherProvider and the _action, _user and _networkState holders are not declared here and
 * come from the superclass.
 */
class HomeViewModel(
    private val inMemory: InMemory,
    private val prefs: SharedPreferences
) : BaseViewModel() {

    private val assignmentManager = SettingsLibs.assignments()
    private val privacyManager = SettingsLibs.privacy()

    /**
     * These three flags are read once at construction, so later settings changes do not reach
     * them; checkValidAuth's token callback queries settingsManager again instead.
     */
    val isPrivacySupported = settingsManager.isPrivacySupported()
    val isVehicleChecksSupported = settingsManager.isVehicleChecksSupported()
    val isOnTimeSupported = settingsManager.isOnTimeSupported()

    private val liveEventsManager = LiveEventsLib.component()
    var locationInfo: LatLng? = null
    /**
     * No replay, so only collectors active at emit time see a value; locationInfo keeps the latest
     * one for readers that arrive later.
     */
    private val _location = MutableSharedFlow<LatLng?>()
    val location = _location.asSharedFlow()

    var evStatsInfo: EVDTO? = null

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends and a new collector gets the newest
     * value; distinctUntilChanged then drops consecutive values that are equal.
     */
    private val _evStats = MutableSharedFlow<EVDTO?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val evStat: Flow<EVDTO?> = _evStats.distinctUntilChanged()

    /**
     * Stays null until retrieveDriverAssignment publishes settings, and is set back to null when
     * no assignment info comes back.
     */
    private val _driverId = MutableStateFlow<DriverAssignmentDTO?>(null)
    val driverId: StateFlow<DriverAssignmentDTO?> = _driverId

    private var isAssignedToVehicle = false

    private var asset: AssetDTO? = null
    /**
     * No replay, so getAsset is the way to read the current asset after the emission has passed.
     */
    private val _assetInfo = MutableSharedFlow<AssetDTO?>()
    val assetInfo: SharedFlow<AssetDTO?> = _assetInfo.asSharedFlow()

    fun getAsset(): AssetDTO? = asset

    private val _tracking = MutableSharedFlow<TrackingActions>()
    val tracking: SharedFlow<TrackingActions> = _tracking

    private var hasPermanentVehicle = false

    private val _privacyUpdateResult = MutableStateFlow<String?>(null)
    val privacyUpdateResult: StateFlow<String?> = _privacyUpdateResult.asStateFlow()

    /**
     * Starts at construction time and moves forward only after refreshStats;
     * refreshStatsWithCachedValues leaves it unchanged.
     */
    private val _positionUpdateTime = MutableStateFlow<Long>(System.currentTimeMillis())
    val positionUpdateTime: StateFlow<Long> = _positionUpdateTime.asStateFlow()

    fun setHasPermanentVehicle(hasPermanentVehicle: Boolean) {
        this.hasPermanentVehicle = hasPermanentVehicle
    }

    /**
     * Reads the persisted "asset_is_perm" flag written by the cache methods below.
     */
    fun getHasPermanentVehicle(): Boolean = retrieveIsPermVehicle()

    /**
     * Falls back to "km" when user settings or their unit settings are absent; read once at
     * construction.
     */
    var distanceUnit: String =
        settingsManager.getUserSettings()?.unitSettings?.distance ?: "km"

    /**
     * putString("assetId", null) in clearVehicleCachedInfo removes the key, so after a clear this
     * returns "" while retrieveCachedVehicleID returns null.
     */
    fun getCurrentVehicleId(): String? {
        return prefs.getString("assetId", "")
    }

    fun setAsset(asset: AssetDTO?) {
        this.asset = asset
    }

    fun setAssignedToVehicle(assignedToVehicle: Boolean) {
        this.isAssignedToVehicle = assignedToVehicle
    }

    /**
     * Reads the flag written by cacheAssignmentCondition, so it reflects the last persisted state.
     */
    fun isAssignedToVehicle(): Boolean {
        return prefs.getBoolean("is_assigned", false)
    }

    var onboardingState = mutableIntStateOf(-999)

    /**
     * Settings load in a coroutine, so user.value may still be unset right after init returns.
     */
    init {
        Logger.d("Refresh", "HomeViewModel init")
        retrieveSettings()
        listenOnSelectedUIActions()
    }

    private fun retrieveSettings() {
        Logger.d("Refresh", "HomeViewModel retrieveSettings")
        // Launched with exceptionHandler, so a failure while loading settings does not cancel
        // viewModelScope.
        viewModelScope.launch(exceptionHandler) {
            _user.value = settingsManager.getUserSettings()
        }
    }

    private fun listenOnSelectedUIActions() {
        viewModelScope.launch { // coroutine on Main
            // This collection never completes while viewModelScope is alive; each selected action
            // is re-emitted on this view model's action flow.
            inMemory.selectedUIActionFlow.collect { action ->
                _action.emit(action)
            }
        }
    }

    fun emitNewCheckActionForTablet() {
        viewModelScope.launch { // coroutine on Main
            // One-shot flag: it is removed whether or not it was set, so each time it is set the
            // action is emitted at most once.
            if (prefs.getBoolean("new_vehicle_check_action", false)) {
                _action.emit(UIActions.NewVehicleCheckAction)
            }
            prefs.edit { remove("new_vehicle_check_action") }
        }
    }

    /**
     * Refreshes the vehicle info for the given customer and driver and,
     * when that succeeds, refreshes the displayed stats.
     */
    private fun retrieveVehicleDetailsForDriverId(customerId: String, driverId: String) {
        // Filter keys are set synchronously, before the vehicle refresh coroutine starts.
        ColdChainConfigInitializer.setColdChainFilterKeys()
        viewModelScope.launch(exceptionHandler) {
            val standardFormat = getPrimaryLocalStandardFormat(context)

            // Only a true result leads to refreshStats; on false the flows and the vehicle cache
            // keep their previous values.
            val refreshVehicleInfoResult = liveEventsManager.refreshVehicleInfoForDriverId(customerId, driverId, standardFormat)
            if (refreshVehicleInfoResult) {
                refreshStats()
            }
        }
    }

    /**
     * Emits location, then EV stats, then asset. A non-null asset is written to the prefs cache
     * and a null one clears it, so the cached vehicle always follows the latest fetch; the update
     * timestamp is set last.
     */
    private suspend fun refreshStats() {
        with(liveEventsManager) {
            locationInfo = getCurrentGPS()
            _location.emit(locationInfo)

            _evStats.emit(getEvState() ?: null)

            asset = getVehicleInfo()
            asset?.let { assetDTO ->
                cacheVehicleInfo(assetDTO)
            } ?: clearVehicleCachedInfo()
            _assetInfo.emit(asset)

        }
        _positionUpdateTime.value = System.currentTimeMillis()
    }

    // Refreshes data from the cached values without calling the backend
    fun refreshStatsWithCachedValues() {
        with(liveEventsManager) {
            viewModelScope.launch {
                // Uses the last known GPS instead of a fresh fix, does not touch the prefs cache
                // or the update timestamp, and ends by signalling offline mode to the UI.
                locationInfo = getLastKnownGPSAndTime()
                _location.emit(locationInfo)

                _evStats.emit(getEvState() ?: null)

                asset = getVehicleInfo()
                _assetInfo.emit(asset)

                _action.emit(UIActions.OfflineActions)
            }
        }
    }

    fun clearLiveEvents() {
        // Runs on the IO dispatcher; clearVehicleCachedInfo already resets the temp flag, and
        // cacheIsTempVehicle(false) writes the same value again.
        viewModelScope.launch(this@HomeViewModel.dispatcherProvider.io() + exceptionHandler) {
            liveEventsManager.clearVehicleEvents()
            clearVehicleCachedInfo()
            cacheIsTempVehicle(false)
        }
    }

    fun retrieveDriverAssignment() {
        // Without an active session nothing is emitted and driverId keeps its old value.
        if (!AuthKoinContext.auth.isSessionActive()) {
            Logger.d("Refresh", "retrieveDriverAssignment: No active session currently")
            return
        }
        // This persisted flag chooses between reading the driver's assignment and treating the
        // user as having no driver configured.
        val haveDriver: Boolean = prefs.getBoolean("has_driver_configured", false)
        Logger.v("Driver App", "retrieveDriverAssignment: haveDriver - $haveDriver")
        if (haveDriver) {
            viewModelScope.launch(exceptionHandler) {
                val settings: DriverAssignmentDTO? = settingsManager.getDriverAssignmentInfo()
                val currentUser = user.value
                // A null assignment publishes null and returns, leaving the prefs cache untouched.
                if (settings == null) {
                    _driverId.value = settings
                    return@launch
                }
                // A default vehicle takes priority: if both defaultVehicleId and tempVehicleId are
                // non-empty, this branch runs and the vehicle is cached as permanent.
                if (settings.defaultVehicleId.isNotEmpty()) {
                    // Needs user settings loaded with customerId and personId; a null throws
                    // inside this coroutine and goes to exceptionHandler. The vehicle refresh runs
                    // in its own coroutine, so the flag writes below usually finish before it
                    // does.
                    retrieveVehicleDetailsForDriverId(currentUser?.customerId!!, currentUser.personId!!)
                    cacheAssignmentCondition(true)
                    cacheIsTempVehicle(false)
                    cacheIsPermanentVehicle(true)
                    _action.emit(UIActions.DefaultVehicleIDAction)
                    _driverId.value = settings
                } else if (settings.tempVehicleId.isNotEmpty()) {
                    retrieveVehicleDetailsForDriverId(currentUser?.customerId!!, currentUser.personId!!)
                    cacheAssignmentCondition(true)
                    cacheIsPermanentVehicle(false)
                    cacheIsTempVehicle(true)
                    _action.emit(UIActions.TempVehicleIDAction)
                    _driverId.value = settings
                } else {
                    cacheAssignmentCondition(false)
                    clearVehicleCachedInfo()

                    asset = null
                    _action.emit(UIActions.NoVehicleIDAction)
                    _assetInfo.emit(asset)
                    _driverId.value = settings
                }
            }
        } else {
            Logger.v("Driver App", "Emitting no driver")
            viewModelScope.launch(exceptionHandler) {
                val currentUser = user.value
                // A vehicle refresh still runs here. Because it is a separate coroutine, its
                // refreshStats may write the vehicle cache after the clear on the following lines.
                retrieveVehicleDetailsForDriverId(currentUser?.customerId!!, currentUser.personId!!)
                cacheAssignmentCondition(false)
                clearVehicleCachedInfo()
                _action.emit(UIActions.NoVehicleIDAction)
            }
        }
    }

    /**
     * Duration defaults to NEXT. On success the UI is asked to re-fetch driver and vehicle info,
     * and a tracking event records the duration; on error only the error action is emitted.
     */
    fun unAssignVehicle(vehicle: AssetDTO, duration: Duration = Duration.NEXT) {
        viewModelScope.launch(exceptionHandler) {
            when (val state = assignmentManager.updateTemporaryVehicle(vehicle.assetId, duration)) {
                is Error -> {
                    state.error
                    _action.emit(UIActions.DisplayUnAssignmentError)
                }

                is Success -> {
                    state.data
                    _action.emit(UIActions.RetrieveDriverAndVehicleInfo)
                    _tracking.emit(TrackingActions.AssignmentUpdated(duration))
                }
                else -> {}
            }
        }
    }

    /**
     * Removes the temporary vehicle outright instead of scheduling it by duration; results go to
     * the same actions as unAssignVehicle, with a different tracking event.
     */
    fun unAssignImmediately() {
        viewModelScope.launch(exceptionHandler) {
            when (val state = assignmentManager.deleteTemporaryVehicle()) {
                is Success -> {
                    state.data
                    _action.emit(UIActions.RetrieveDriverAndVehicleInfo)
                    _tracking.emit(TrackingActions.AssignmentRemoved)
                }

                is Error -> {
                    state.error
                    _action.emit(UIActions.DisplayUnAssignmentError)
                }
                else -> {}
            }
        }
    }

    fun updatePrivacy(duration: Duration) {
        viewModelScope.launch(exceptionHandler) {
            // Resetting to null first makes observers see a change even when the new result equals
            // the previous one, since StateFlow skips equal values.
            _privacyUpdateResult.value = null
            when (val state = privacyManager.updatePrivacy(duration)) {
                is Success -> {
                    state.data
                    // The stored string depends only on whether the duration is NEXT; every
                    // failure stores one shared value, which switchOffPrivacy also uses.
                    _privacyUpdateResult.value = if (duration == Duration.NEXT) "2003" else "2002"
                    _tracking.emit(TrackingActions.PrivacyActivated(duration))
                }

                is Error -> {
                    state.error
                    _privacyUpdateResult.value = "2000"
                }
                else -> {}
            }
        }
    }

    /**
     * Turns privacy off and reports through privacyUpdateResult, but without the null reset that
     * updatePrivacy performs first.
     */
    fun switchOffPrivacy() {
        viewModelScope.launch(exceptionHandler) {
            when (val state = privacyManager.deletePrivacy()) {
                is Success -> {
                    state.data
                    _privacyUpdateResult.value = "2001"
                    _tracking.emit(TrackingActions.PrivacyDeActivated)
                }

                is Error -> {
                    state.error
                    _privacyUpdateResult.value = "2000"
                }
                else -> {}
            }
        }
    }

    fun resetLocalVariables() {
        Logger.v("Refresh", "resetLocalVariables")

        // Because _evStats replays one value, emitting null replaces what new collectors receive;
        // current collectors see nothing if the last value was already null.
        viewModelScope.launch {
            evStatsInfo = null
            _evStats.emit(null)
        }
    }

    fun clearLocationInfo() {
        // Clears both the stored field and the flow, so late readers and active collectors agree
        // on no location.
        viewModelScope.launch {
            locationInfo = null
            _location.emit(null)
        }
    }

    /**
     * The core-ktx edit block applies its changes asynchronously by default, so a read immediately
     * afterwards is served from the in-memory prefs copy.
     */
    fun cacheAssignmentCondition(isAssigned: Boolean) = prefs.edit {
        putBoolean("is_assigned", isAssigned).apply()
    }

    /**
     * These three keys are the ones cleared by clearVehicleCachedInfo and read by the retrieve
     * methods below.
     */
    fun cacheVehicleInfo(asset: AssetDTO) = prefs.edit {
        putString("asset_name", asset.name)
        putString("asset_type", asset.assetType)
        putString("assetId", asset.assetId).apply()
    }

    /**
     * Writing null for "assetId" removes the key. The nested cache calls open their own edits that
     * also set both vehicle type flags to false.
     */
    fun clearVehicleCachedInfo() = prefs.edit {
        putBoolean("asset_is_temp", false)
        putString("asset_name", "")
        putString("asset_type", "")
        putString("assetId", null).apply()

        cacheIsPermanentVehicle(false)
        cacheIsTempVehicle(false)
    }

    fun cacheIsTempVehicle(isTemp: Boolean) = prefs.edit {
        putBoolean("asset_is_temp", isTemp).apply()
    }

    fun cacheIsPermanentVehicle(isPerm: Boolean) = prefs.edit {
        putBoolean("asset_is_perm", isPerm).apply()
    }

    /**
     * Paired with retrieveCachedTime, which canRefreshWithinLimit uses to decide whether a new
     * fetch is due.
     */
    fun cacheElapsedTime(elapsedTime: Long) = prefs.edit {
        putLong("elapsed_time", elapsedTime).apply()
    }

    fun retrieveCachedVehicleName(): String {
        return prefs.getString("asset_name", "") ?: ""
    }

    fun retrieveCachedVehicleType(): String {
        return prefs.getString("asset_type", "") ?: ""
    }

    fun retrieveIsTempVehicle(): Boolean {
        return prefs.getBoolean("asset_is_temp", false)
    }

    fun retrieveIsPermVehicle(): Boolean {
        return prefs.getBoolean("asset_is_perm", false)
    }

    fun retrieveCachedVehicleID(): String? {
        return prefs.getString("assetId", null)
    }

    /**
     * Returns -1 when nothing has been cached, which canRefreshWithinLimit treats as allowed to
     * refresh.
     */
    fun retrieveCachedTime(): Long {
        return prefs.getLong("elapsed_time", -1L)
    }

    /**
     * Never cached (-1) returns true straight away; otherwise the result comes from
     * isMoreThanLastCachedTime with the cached time and the limit.
     */
    fun canRefreshWithinLimit(refreshTimeLimit: Long): Boolean {
        val lastRefresh = retrieveCachedTime()
        if (lastRefresh > -1L) {
            if (isMoreThanLastCachedTime(lastRefresh, refreshTimeLimit)) {
                Log.d("HOMEVIEWMODEL", "MORE THAN THRESHOLD, SO FETCHING")
                return true
            }
        } else return true

        return false
    }

    fun isInTimeframeMinutes(date: String, timeframe: Long): Boolean {
        return isWithinTimeFrameInMinutes(date, timeframe)
    }

    fun getElapsedTimeInHours(date: String): Long {
        return isElapsedByHoursAgo(date)
    }

    /**
     * The tag query returns a future; get blocks, so it runs on the IO dispatcher.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun prepareRefreshSettingWorkManager(lifecycleOwner: LifecycleOwner) {
        val uploadWorkManager = WorkManager.getInstance(context)
        val requestsFuture = uploadWorkManager.getWorkInfosByTag(UPDATE_USER_SETTINGS_WORK)
        viewModelScope.launch(exceptionHandler) {
        val workInfos = withContext(this@HomeViewModel.dispatcherProvider.io()) { requestsFuture.get() }
        // A new request is enqueued only when no work with this tag is unfinished; an empty list
        // also enqueues, which prevents duplicate refresh workers.
        if (workInfos.none { !it.state.isFinished }) {
            // The worker runs only once a network connection is available.
            val uploadWorkConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val uploadWorkRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(RefreshSettingsWorker::class.java)
                    .setConstraints(uploadWorkConstraints)
                    .addTag(UPDATE_USER_SETTINGS_WORK)
                    .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(uploadWorkRequest)
            val workInfo: LiveData<WorkInfo?> = WorkManager.getInstance(context)
                .getWorkInfoByIdLiveData(uploadWorkRequest.id)
            // LiveData.observe has to run on the main thread; after withContext returns, the
            // launch resumes on viewModelScope's main dispatcher. The observer is removed when
            // lifecycleOwner is destroyed.
            workInfo.observe(lifecycleOwner) { info ->
                if (info != null) {
                    val state = info.state
                    // On success, settings are reloaded only if the worker's output sets the
                    // boolean; a failure changes network state only for the one specific error
                    // string, and other states are ignored.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        _networkState.value = NetworkStatus.SUCCESS
                        if (info.outputData.getBoolean("settings_worker", false)) {
                            retrieveSettings()
                        }
                    } else if (state == WorkInfo.State.FAILED) {
                        if (info.outputData.getString("settings_worker_error") == "NETWORK_ERROR_REFRESH_TOKEN_INVALID") {
                            _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                        }
                    }
                }
            }
        }
        }
    }

    /**
     * Each refresh type stores its own timestamp under its own key, in epoch milliseconds by
     * default.
     */
    fun setLastUpdated(
        type: HomeRefreshType,
        currentMillis: Long = System.currentTimeMillis()
    ) = prefs.edit {
        putLong(type.type, currentMillis)
    }

    /**
     * Returns 0 when the type has never been recorded.
     */
    fun getLastUpdated(type: HomeRefreshType): Long {
        return prefs.getLong(type.type, 0L)
    }

    /**
     * Portrait and landscape are stored under separate keys; -1 means no preference saved.
     */
    fun getUserPreferredColumnsCount(isPortrait: Boolean): Int {
        return if (isPortrait)
            prefs.getInt("prefs_portrait_user_columns", -1)
        else
            prefs.getInt("prefs_landscape_user_columns", -1)
    }

    fun setUserPreferredColumnsCount(isPortrait: Boolean, columnCount: Int) {
        if (isPortrait)
            prefs.edit { putInt("prefs_portrait_user_columns", columnCount) }
        else
            prefs.edit { putInt("prefs_landscape_user_columns", columnCount) }
    }

    /**
     * Returns synchronously. With an inactive session and a connection it returns false, and the
     * outcome arrives later through the listener. Offline it returns true without trying a
     * refresh, and with an active session it returns true.
     */
    fun checkValidAuth(
        activity: Activity,
        shouldUpdateListener: OnShouldUpdateListener,
        onTimeViewModel: OnTimeViewModel
    ): Boolean {
        Logger.d("Refresh", "checkValidAuth: checking......................")
        var canContinue = false
        val auth = AuthKoinContext.auth
        if (!auth.isSessionActive()) {
            Logger.d("Refresh", "checkValidAuth: session is not active")
            if (isOnline(context)) {
                onTimeViewModel.clearStoredOpenIdToken()
                // On success the OnTime tokens are refreshed when supported, then a priority home
                // refresh is requested; on error, handling is posted to viewModelScope.
                auth.refreshCwsAuthToken(object : RefreshTokenListener {
                    override fun onRefreshTokenError() {
                        Logger.w("Refresh", "checkValidAuth: onRefreshTokenError")

                        viewModelScope.launch {
                            onRefreshTokenErrorHandling(auth, activity)
                        }
                    }

                    override fun onRefreshTokenReceived(authToken: String?) {
                        Logger.d("Refresh", "checkValidAuth: onRefreshTokenReceived")
                        if (settingsManager.isOnTimeSupported()) {
                            onTimeViewModel.refreshOpenIdTokenBlocking()
                            onTimeViewModel.deleteClientAfterTokensRefreshedBlocking()
                        }
                        shouldUpdateListener.onShouldUpdate(HomeRefreshType.PRIORITY)
                    }
                })
            } else {
                Logger.v("Refresh", "checkValidAuth: Offline so not trying to refresh tokens...")
                canContinue = true
            }
        } else {
            canContinue = true
            if (isOnTimeSupported) {
                Logger.v("Refresh", "checkValidAuth: CWS token is valid... checking openID...")
                // A missing OpenID token is refreshed with blocking calls on the caller's thread
                // before this method returns.
                if (OnTimeLib.onTimeTokenOwnerImp.getStoredOpenIdToken() == null) {
                    Logger.v("Refresh", "checkValidAuth: No stored openID token...")
                    onTimeViewModel.refreshOpenIdTokenBlocking()
                    onTimeViewModel.deleteClientAfterTokensRefreshedBlocking()
                }
            }
        }
        Logger.v("Refresh", "checkValidAuth: Returning to caller...")
        return canContinue
    }

    companion object {
        const val PULL_REFRESH_RATE = 15000L
        const val UPDATE_USER_SETTINGS_WORK = "UpdateUserSettings"

        /**
         * Same length and order as COLUMN_SWITCH_OFF_VALUES, so one index selects the matching on
         * and off icon.
         */
        val COLUMN_SWITCH_ON_VALUES: Array<Int> = arrayOf(
            R.drawable.ic_new_1_column,
            R.drawable.ic_new_2_columns,
            R.drawable.ic_new_3_columns
        )

        val COLUMN_SWITCH_OFF_VALUES: Array<Int> = arrayOf(
            R.drawable.ic_new_1_column_off,
            R.drawable.ic_new_2_columns_off,
            R.drawable.ic_new_3_columns_off
        )
    }
}
