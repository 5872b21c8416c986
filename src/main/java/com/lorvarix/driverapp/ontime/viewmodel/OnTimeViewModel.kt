/*
 * Keeps the job list for a driver or vehicle in sync with the AppSync backend and exposes the
 * results and change signals as coroutine flows for the UI. Jobs are loaded with list queries that
 * read from the network when online and from the local AppSync cache when offline, and they are
 * changed with update mutations whose expected result is also written to that cache while offline.
 * Eight subscription watchers feed change signals through onSubscriptionResponse, and on failure
 * they are all cancelled and the client is reset once, guarded by a flag that is cleared only
 * after a new OpenID token arrives. SharedPreferences hold the last refresh time, the info popup
 * time and the selected filter date, while a one-shot Timer can trigger a job list refresh.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.AppSyncQueryCall
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.apollographql.apollo.api.Operation
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.publicapi.RefreshTokenListener
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.ontime.auth.AWSAppSyncClientImpl
import com.lorvarix.driverapp.ontime.di.OnTimeLib
import com.lorvarix.driverapp.ontime.firebase.FCMTokenService
import com.lorvarix.driverapp.ontime.interfaces.AWSNotAuthorizedListener
import com.lorvarix.driverapp.ontime.model.OpenIdTokenResultDto
import com.lorvarix.driverapp.ontime.publicapi.OnTimeTokenOwner
import com.lorvarix.driverapp.ontime.utils.AWSUtils
import com.lorvarix.driverapp.ontime.utils.JobChangeAction
import com.lorvarix.driverapp.ontime.utils.OptimisticHandler
import com.lorvarix.driverapp.ontime.utils.SubscriptionType
import com.lorvarix.driverapp.ontime.utils.getDriverNotesJobResult
import com.lorvarix.driverapp.ontime.utils.logOnTimeJobTransitionWithCustomStates
import com.lorvarix.driverapp.ontime.utils.logOnTimeJobTransitionWithCustomSubStates
import com.lorvarix.driverapp.utility.UUIDGenerator
import com.lorvarix.driverapp.utility.getDateFromEpoch
import com.lorvarix.driverapp.utility.isMoreThanLastCachedTime
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.toStringFormat
import com.lorvarix.smartdrive.ListJobsForDriverQuery
import com.lorvarix.smartdrive.ListJobsForVehicleQuery
import com.lorvarix.smartdrive.OnCreateJobSubscription
import com.lorvarix.smartdrive.OnCreateVehicleJobSubscription
import com.lorvarix.smartdrive.OnDeleteJobSubscription
import com.lorvarix.smartdrive.OnDeleteVehicleJobSubscription
import com.lorvarix.smartdrive.OnJobReassignedSubscription
import com.lorvarix.smartdrive.OnUpdateJobSubscription
import com.lorvarix.smartdrive.OnUpdateVehicleJobSubscription
import com.lorvarix.smartdrive.OnVehicleJobReassignedSubscription
import com.lorvarix.smartdrive.UpdateDriverJobMutation
import com.lorvarix.smartdrive.UpdateVehicleJobMutation
import com.lorvarix.smartdrive.fragment.JobConnectionResult
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus
import com.lorvarix.smartdrive.type.MapInput
import com.lorvarix.smartdrive.type.UpdateDriverJobInfoInput
import com.lorvarix.smartdrive.type.UpdateDriverJobInput
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View model behind the job list. prefs stores the cached times and the filter date,
 * optimisticHandler writes expected job results into the AppSync cache while offline, and
 * uuidGenerator supplies the status change id that is sent with each non-receive action.
 */
@Suppress("TooManyFunctions", "LargeClass")
class OnTimeViewModel(
    private val prefs: SharedPreferences,
    private val optimisticHandler: OptimisticHandler,
    val uuidGenerator: UUIDGenerator,
) : BaseViewModel() {
    /**
     * Guards client resets so that one happens per token. restartClient and
     * deleteClientAfterTokensRefreshedBlocking set it to true before they reset the client, and
     * only performOpenIdTokenRefresh sets it back to false, once a non-null token has been
     * received.
     */
    private var onSubFailureAlreadyReported = false

    companion object {
        /**
         * 10 * 1000 = 10000 milliseconds.
         */
        const val PULL_REFRESH_RATE = 10 * 1000L
    }

    /**
     * Log tag shared by every Logger call in this class.
     */
    private val tag = "AWS_tag"

    /**
     * Delay of the auto refresh timer in seconds. 0 or a negative value means
     * startJobListRefreshTimer schedules nothing.
     */
    private var jobListAutoRefreshSeconds: Long = 0
    /**
     * Null whenever no refresh is scheduled, because stopJobListRefreshTimer cancels the timer and
     * drops it.
     */
    private var timer: Timer? = null

    //subscription callbacks
    internal val jobCreatedSubCallback = JobCreatedSubCallback(this)
    internal val jobReassignedSubCallback = JobReassignedSubCallback(this)
    internal val jobDeletedSubCallback = JobDeletedSubCallback(this)
    internal val jobUpdatedSubCallback = JobUpdatedSubCallback(this)
    internal val vehicleJobCreatedSubCallback = VehicleJobCreatedSubCallback(this)
    internal val vehicleJobReassignedSubCallback = VehicleJobReassignedSubCallback(this)
    internal val vehicleJobDeletedSubCallback = VehicleJobDeletedSubCallback(this)
    internal val vehicleJobUpdatedSubCallback = VehicleJobUpdatedSubCallback(this)

    //subscription calls
    internal var jobCreatedSubWatcher: AppSyncSubscriptionCall<OnCreateJobSubscription.Data>? = null
    /**
     * Each watcher is null until a subscription is started, and removeSubscriptions sets it back
     * to null after cancelling it.
     */
    internal var jobReassignedSubWatcher: AppSyncSubscriptionCall<OnJobReassignedSubscription.Data>? = null
    internal var jobDeletedSubWatcher: AppSyncSubscriptionCall<OnDeleteJobSubscription.Data>? = null
    internal var jobUpdatedSubWatcher: AppSyncSubscriptionCall<OnUpdateJobSubscription.Data>? = null
    internal var vehicleJobCreatedSubWatcher: AppSyncSubscriptionCall<OnCreateVehicleJobSubscription.Data>? = null
    internal var vehicleJobReassignedSubWatcher: AppSyncSubscriptionCall<OnVehicleJobReassignedSubscription.Data>? = null
    internal var vehicleJobDeletedSubWatcher: AppSyncSubscriptionCall<OnDeleteVehicleJobSubscription.Data>? = null
    internal var vehicleJobUpdatedSubWatcher: AppSyncSubscriptionCall<OnUpdateVehicleJobSubscription.Data>? = null

    internal var lastAssetId: String? = null

    /**
     * Returns an empty string instead of null when no asset id has been recorded.
     */
    fun getAssetId() = lastAssetId ?: ""

    /**
     * Returns -1 when no refresh time has been stored yet, and canRefreshWithinLimit treats that
     * value as "allowed to refresh".
     */
    fun retrieveCachedTime(): Long = prefs.getLong("ontime_refresh_elapsed_time", -1L)

    /**
     * Same -1 default as retrieveCachedTime. The value is written by cacheInfoPopupTime, including
     * on every forced fetch.
     */
    internal fun retrieveInfoPopupCachedTime(): Long =
        prefs.getLong("ontime_info_popup_shown_at", -1L)

    /**
     * Token owner obtained from the OnTimeLib singleton. All OpenID token reads, requests and
     * clears in this class go through it.
     */
    private val openIdTokenManager: OnTimeTokenOwner = OnTimeLib.onTimeTokenOwnerImp

    /** StateFlow containing the latest valid openIdToken from the token manager. */
    private val _openIdToken = MutableStateFlow<OpenIdTokenResultDto?>(null)
    /**
     * Stays null until the first refresh returns a non-null token. A null result never overwrites
     * an earlier token.
     */
    val openIdToken: StateFlow<OpenIdTokenResultDto?> = _openIdToken

    /** StateFlow that signals that openIdToken is expired. */
    private val _openIdTokenExpired = MutableStateFlow<Long>(0L)
    val openIdTokenExpired: StateFlow<Long> = _openIdTokenExpired

    /**
     * replay = 1 gives each new collector the latest list. With no extra buffer and DROP_OLDEST,
     * an emit never suspends and the newest list replaces the older one. logout clears the
     * replayed list.
     */
    internal val _jobs = MutableSharedFlow<List<JobResult>>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val jobs: SharedFlow<List<JobResult>> = _jobs

    /**
     * Has no replay and no buffer, so emit suspends until every current collector has received the
     * job. When nothing is collecting, the value is simply lost.
     */
    private val _updatedJob = MutableSharedFlow<JobResult>()
    val updatedJob: SharedFlow<JobResult> = _updatedJob

    /**
     * Holds the time in milliseconds of the last accepted subscription response. A StateFlow
     * ignores equal values, so a fresh timestamp is what marks each new change.
     */
    private val _subscriptionChanged = MutableStateFlow<Long>(0L)

    val subscriptionChanged: StateFlow<Long> = _subscriptionChanged

    internal val _refreshJobs = MutableStateFlow(false)

    /**
     * Read-only view of _refreshJobs for observers outside the class.
     */
    val refreshJobs = _refreshJobs.asStateFlow()

    /**
     * Statuses counted by getAllOutstandingJobsCount.
     */
    val outstandingJobStates = listOf(JobStatus.ASSIGNED, JobStatus.ACCEPTED, JobStatus.IN_PROGRESS, JobStatus.RECEIVED)

    /**
     * Statuses counted by getAllCompletedJobsCount. Statuses in neither list, such as NEW, are not
     * counted by either method.
     */
    val completedJobStates = listOf(JobStatus.VISITED, JobStatus.MISSED, JobStatus.INCOMPLETE, JobStatus.CANCELLED)

    /** Flow to signal that a job has been actioned. */
    private val _jobActionedChanged = MutableStateFlow<Long>(0L)
    /**
     * Receives System.currentTimeMillis() at the end of every actionJob coroutine that finds its
     * job in the cache.
     */
    val jobActionedChanged: StateFlow<Long> = _jobActionedChanged

    /** Updates open id token from the token manager and emits it to [openIdToken]. */
    fun refreshOpenIdToken() {
        // Runs without blocking the caller. Failures of the token request go to exceptionHandler
        // instead of to the caller.
        viewModelScope.launch(exceptionHandler) {
            Logger.d(tag, "refreshOpenIdToken: fetching token...")
            performOpenIdTokenRefresh()
        }
    }

    /**
     * Blocks the calling thread until the token request returns. checkValidAuthForOnTime needs the
     * new token in place before it resets the client.
     */
    fun refreshOpenIdTokenBlocking() {
        runBlocking {
            Logger.d(tag, "refreshOpenIdTokenBlocking: fetching token...")
            performOpenIdTokenRefresh()
        }
    }

    private suspend fun performOpenIdTokenRefresh() {
        // When the token owner returns null, nothing is emitted and onSubFailureAlreadyReported
        // keeps its current value.
        val dto = openIdTokenManager.requestNewOpenIdToken()
        Logger.sensitive(tag, "performOpenIdTokenRefresh: Got the openIdToken from AWS:", dto.toString())
        dto?.let {
            _openIdToken.emit(it)
            // Clearing the flag lets the next subscription failure reset the client again with the
            // new token.
            onSubFailureAlreadyReported = false
        }
    }

    /**
     * Reads the token already stored by the token owner. It makes no network request.
     */
    fun getStoredOpenIdToken(): OpenIdTokenResultDto? {
        val storedToken = openIdTokenManager.getStoredOpenIdToken()
        Logger.sensitive(tag, "Got the stored openIdToken from Shared preferences: ", storedToken.toString())
        return storedToken
    }

    /** Clears the stored openIdToken. */
    @Suppress("unused")
    fun clearStoredOpenIdToken() {
        Logger.v(tag, "OnTimeViewModel clearStoredOpenIdToken")
        openIdTokenManager.clearStoredOpenIdToken()
    }

    /**
     * Takes the items from either the driver query or the vehicle query. Null data or any other
     * data type gives an empty list. Every ASSIGNED job also starts a RECEIVE action, but the
     * returned list still holds the item as it was received, with status ASSIGNED.
     */
    internal fun retrieveJobResults(data: Operation.Data?): ArrayList<JobResult> {
        val nonSafeItems = ArrayList<JobConnectionResult.Item>()
        val safeItems = ArrayList<JobResult>()
        if (data is ListJobsForDriverQuery.Data) {
            val listItems = data.listJobsForDriver()?.fragments()?.jobConnectionResult()?.items()
            nonSafeItems.addAll(listItems ?: emptyList())
            Logger.d(tag, "++< OnTimeViewModel fetchJobsForDriver got response and there are ${nonSafeItems.size} items. Yaaay!")
        } else if (data is ListJobsForVehicleQuery.Data) {
            val listItems = data.listJobsForVehicle()?.fragments()?.jobConnectionResult()?.items()
            nonSafeItems.addAll(listItems ?: emptyList())
            Logger.d(tag, "--< OnTimeViewModel fetchJobsForVehicle got response and there are ${nonSafeItems.size} items. Yaaay!")
        }
        if (nonSafeItems.isNotEmpty()) {
            nonSafeItems.forEach { item ->
                Logger.d(tag, "++<< adding item: ${item.fragments().jobResult().title()} to a list")
                val result = item.fragments().jobResult()
                if (result.status() == JobStatus.ASSIGNED) {
                    // actionJob looks the id up in jobsCache inside its own coroutine. The receive
                    // is sent only if the id is already in the cache when that coroutine runs;
                    // otherwise it logs an error and stops.
                    actionJob(context, result.id(), "", JobChangeAction.RECEIVE)
                }
                safeItems.add(result)
            }
        }
        return safeItems
    }

    /**
     * Epoch milliseconds of the day used by the query date filters and the optimistic cache
     * writes. It is 0 until setNewDate changes it.
     */
    private var _selectedDateInMillis = MutableStateFlow<Long>(0L)
    val selectedDateInMillis: StateFlow<Long> = _selectedDateInMillis
    /**
     * Source for every lookup and count below. It may contain the same id more than once, which is
     * why the counts use distinctBy.
     */
    internal var jobsCache: List<JobResult> = ArrayList()
    private fun cachedJobs(): List<JobResult> = jobsCache

    /**
     * Returns the first entry with a matching id, or null if there is none.
     */
    fun getCachedJob(id: String): JobResult? {
        Logger.d(tag, "fetching cached job from OnTimeViewModel with id $id")
        return cachedJobs().firstOrNull { result -> result.id() == id }
    }

    /**
     * Same lookup as getCachedJob, without the log line. actionJob uses it.
     */
    fun getSingleCachedJobForMutation(id: String): JobResult? = cachedJobs().firstOrNull { result -> result.id() == id }

    /**
     * Returns the first IN_PROGRESS job in cache order, or null if there is none.
     */
    fun getAnyInProgressJob(): JobResult? = cachedJobs().find { it.status() == JobStatus.IN_PROGRESS }

    /**
     * distinctBy keeps the first entry for each id. For a cache of [A ASSIGNED, A VISITED, B
     * VISITED, C NEW], A counts as outstanding (1), B as completed (1), and C is in neither count.
     */
    fun getAllOutstandingJobsCount(): Int = cachedJobs().distinctBy { it.id() }.count { it.status() in outstandingJobStates }

    fun getAllCompletedJobsCount(): Int = cachedJobs().distinctBy { it.id() }.count { it.status() in completedJobStates }

    /** Fetches the jobs for the driver and the vehicle. */
    fun fetchJobsForDriverAndVehicle(context: Context, assetId: String? = null, emitNewJobs: Boolean = true, force: Boolean = false) {
        val currentTimeMillis = System.currentTimeMillis()
        if (force) {
            cacheInfoPopupTime(currentTimeMillis)
            // shouldDismiss is declared further down, but it is a property initialised when the
            // object is built, so it exists here.
            shouldDismiss.value = false
        }
        viewModelScope.launch(exceptionHandler) {
            fetchJobsForDriverAndVehicleCoroutine(assetId, emitNewJobs, force, context)
        }
    }

    /**
     * Returns null when no AppSync client is available. Otherwise it returns an unexecuted call
     * for at most 100 jobs, filtered to the selected date. Online calls try the network first;
     * offline calls read only the local AppSync cache, so an empty cache gives no jobs.
     */
    internal suspend fun prepareAppSyncQueryCallForDriverJobs(context: Context): AppSyncQueryCall<ListJobsForDriverQuery.Data>? {
        // Used only for the log line below.
        val debugSelectedDate = selectedDateInMillis.value
        val debugPrettySelectedDate = getDateFromEpoch(selectedDateInMillis.value).toStringFormat("d MMMM yyyy")

        Logger.d(tag, "++> Building ListJobsForDriverQuery, date = $debugSelectedDate ($debugPrettySelectedDate)")

        // notAuthListener is passed with every client request, so an authorisation failure on this
        // client removes all subscriptions.
        val appSyncClient = AWSAppSyncClientImpl.getInstance(context, notAuthListener)

        appSyncClient?.let {
            val oldQuery = ListJobsForDriverQuery
                .builder()
                .limit(100)
                .filter(AWSUtils.getDateFilter(selectedDateInMillis.value))
                .build()

            Logger.v(tag, "++> prepareAppSyncQueryCallForDriverJobs AWSAppSyncClientImpl.getInstance")
            return appSyncClient.query(oldQuery).responseFetcher(
                if (isOnline(context)) {
                    Logger.i(tag, "++> prepareAppSyncQueryCallForDriverJobs NETWORK_FIRST")
                    AppSyncResponseFetchers.NETWORK_FIRST
                } else {
                    Logger.i(tag, "++> prepareAppSyncQueryCallForDriverJobs CACHE_ONLY")
                    AppSyncResponseFetchers.CACHE_ONLY
                }
            )
        } ?: run {
            return null
        }
    }

    /**
     * Same pattern as the driver query, with the asset id added. A null assetId is sent as an
     * empty string.
     */
    internal suspend fun prepareAppSyncQueryForVehicleJobs(context: Context, assetId: String?): AppSyncQueryCall<ListJobsForVehicleQuery.Data>? {
        val debugSelectedDate = selectedDateInMillis.value
        val debugPrettySelectedDate = getDateFromEpoch(selectedDateInMillis.value).toStringFormat("d MMMM yyyy")

        Logger.d(tag, "--> Building ListJobsForVehicleQuery with assetId: '$assetId', date = $debugSelectedDate ($debugPrettySelectedDate)")

        val appSyncClient = AWSAppSyncClientImpl.getInstance(context, notAuthListener)

        appSyncClient?.let {
            val newQuery = ListJobsForVehicleQuery
                .builder()
                .assetId(assetId.orEmpty())
                .limit(100)
                .filter(AWSUtils.getDateFilter(selectedDateInMillis.value))
                .build()

            Logger.d(tag, "--> prepareAppSyncQueryForVehicleJobs AWSAppSyncClientImpl.getInstance")
            return appSyncClient.query(newQuery).responseFetcher(
                if (isOnline(context)) {
                    Logger.d(tag, "--> prepareAppSyncQueryForVehicleJobs NETWORK FIRST")
                    AppSyncResponseFetchers.NETWORK_FIRST
                } else {
                    Logger.d(tag, "--> prepareAppSyncQueryForVehicleJobs CACHE ONLY")
                    AppSyncResponseFetchers.CACHE_ONLY
                })
        } ?: run {
            return null
        }
    }

    /**
     * Builds an UpdateDriverJobInput from the cached job and the chosen action, then sends a
     * driver mutation or a vehicle mutation depending on whether the job's assignee has an asset
     * id. Each mutation carries an expected result for the UI, and offline that result is also
     * written to the cache. Afterwards it logs custom transitions and emits jobActionedChanged.
     */
    @Suppress("LongParameterList")
    fun actionJob(
        context: Context,
        jobId: String,
        notes: String?,
        selectedState: JobChangeAction?,
        customStateAction: Map<String, String> = mapOf(),
        jobChangeActionStatesMap: Map<JobChangeAction, List<State>> = mapOf(),
        optimisticHandlerListener: OptimisticHandler.OptimisticHandlerListener? = null,
    ) {
        viewModelScope.launch(exceptionHandler) {
            // The cache is read when the coroutine runs, not when actionJob is called.
            val cachedJob = getSingleCachedJobForMutation(jobId)

            if (cachedJob == null) {
                Logger.e(
                    tag,
                    "trying to action non-existing job with id $jobId and notes: '$notes' and selected state: $selectedState",
                )
                return@launch
            }

            val info = UpdateDriverJobInfoInput.builder()
                .driverNotes(notes)
            val dJob = UpdateDriverJobInput.builder()
                .id(jobId)
            // One formatted timestamp is used for every time field in this action, so start, end,
            // location override and status change times all match.
            val formatter = AWSUtils.getAWSDateFormatter()
            val date = Date()
            val dateNow = formatter.format(date)

            dJob.info(info.build())
            // Only the first entry is sent. With mapOf("a" to "x", "b" to "y") the sub status
            // becomes key "a", value "x", because mapOf keeps insertion order.
            if (customStateAction.isNotEmpty()) {
                val value = customStateAction[customStateAction.keys.first()]
                val subState = MapInput.builder().key(customStateAction.keys.first()).value(value)
                dJob.subStatus(subState.build())
            }

            // Starting value only. Every branch of the when below assigns its own status.
            var newStatus = JobStatus.NEW
            when (selectedState) {
                JobChangeAction.RECEIVE -> {
                    newStatus = JobStatus.RECEIVED
                }

                // START and RESTART both set a new actual start. CONTINUE, below, keeps the old
                // start and only updates the location override time.
                JobChangeAction.START, JobChangeAction.RESTART -> {
                    dJob.actualStart(dateNow)
                    newStatus = JobStatus.IN_PROGRESS
                    dJob.locationOverrideTimestamp(dateNow)
                }

                JobChangeAction.CONTINUE -> {
                    newStatus = JobStatus.IN_PROGRESS
                    dJob.locationOverrideTimestamp(dateNow)
                }

                JobChangeAction.CANCEL -> {
                    newStatus = JobStatus.CANCELLED
                }

                JobChangeAction.COMPLETE -> {
                    newStatus = JobStatus.VISITED
                    dJob.actualEnd(dateNow)
                }

                JobChangeAction.ACCEPT -> {
                    newStatus = JobStatus.ACCEPTED
                }

                // When the job never recorded a start, the cached actualEnd is copied into
                // actualStart (it may itself be null), and then actualEnd is set to now.
                JobChangeAction.INCOMPLETE -> {
                    newStatus = JobStatus.INCOMPLETE
                    if (cachedJob.actualStart() == null) {
                        dJob.actualStart(cachedJob.actualEnd())
                    }

                    dJob.actualEnd(dateNow)
                }

                else -> {
                    // Covers a null action and any action not listed above: the cached status is
                    // kept. A null cached status makes !! throw, and the exception goes to
                    // exceptionHandler.
                    newStatus = cachedJob.status()!!
                }
            }

            dJob.status(newStatus)

            // A non-blank asset id on the assignee sends the job through the vehicle mutation
            // instead of the driver one.
            val vehicleId: String? = cachedJob.assignee()?.fragments()?.assignedEntityResult()?.assetId()

            // RECEIVE is sent without a status change id or timestamp, including the automatic
            // receives started by retrieveJobResults.
            if (selectedState != JobChangeAction.RECEIVE) {
                dJob.statusChangeId(uuidGenerator.getLastGeneratedUUID().toString())
                dJob.statusChangeTimestamp(dateNow)
            }

            // A null or blank asset id means the job is treated as a driver job.
            if (vehicleId == null || vehicleId.isBlank()) {
                val updateDriverJobMutation = UpdateDriverJobMutation
                    .builder()
                    .input(dJob.build())
                    .build()

                // The expected result passed with the mutation is the cached job with the new
                // notes and sub status applied, so the UI can show the edit before the server
                // answers.
                val expectedJobMutation = UpdateDriverJobMutation.Data(
                    UpdateDriverJobMutation.UpdateDriverJob(
                        "Job",
                        // get the new job so that the notes edit can be seen in the UI
                        UpdateDriverJobMutation.UpdateDriverJob.Fragments(getDriverNotesJobResult(cachedJob, notes, customStateAction = customStateAction)),
                    ),
                )
                // When no client is available, nothing is sent or cached, but the logging and the
                // jobActionedChanged emit below still run.
                AWSAppSyncClientImpl.getInstance(context, notAuthListener)?.let { appSyncClient ->

                    appSyncClient.mutate(updateDriverJobMutation, expectedJobMutation).enqueue(
                        UpdateDriverJobCallback(
                            this@OnTimeViewModel,
                            context,
                            expectedJobMutation,
                        ),
                    )
                    // Offline, the expected job is written to the cache, with or without
                    // optimisticHandlerListener.
                    if (!isOnline(context)) {
                        // while offline, writes the expected job to the AWS cache
                        prepareAndWriteDriverJobActionStatusToAWSCache(
                            appSyncClient,
                            expectedJobMutation,
                            newStatus,
                            customStateAction,
                            optimisticHandlerListener,
                        )
                    }
                }
            } else {
                // Vehicle mutations carry the asset id both here and in the offline cache write.
                val updateVehicleJobMutation = UpdateVehicleJobMutation
                    .builder()
                    .input(dJob.build())
                    .assetId(vehicleId)
                    .build()

                val expectedJobMutation = UpdateVehicleJobMutation.Data(
                    UpdateVehicleJobMutation.UpdateVehicleJob(
                        "Job",
                        // get the new job so that the notes edit can be seen in the UI
                        UpdateVehicleJobMutation.UpdateVehicleJob.Fragments(
                            getDriverNotesJobResult(
                                cachedJob,
                                notes,
                                customStateAction = customStateAction,
                            ),
                        ),
                    ),
                )
                // Same offline rule as the driver path.
                AWSAppSyncClientImpl.getInstance(context, notAuthListener)?.let { appSyncClient ->

                    appSyncClient.mutate(updateVehicleJobMutation, expectedJobMutation).enqueue(
                        UpdateVehicleJobCallback(
                            this@OnTimeViewModel,
                            context,
                            expectedJobMutation,
                        ),
                    )
                    // while offline, writes the expected job to the AWS cache
                    if (!isOnline(context)) {
                        // Resolves to the vehicle overload, which writes only when the asset id is
                        // not blank.
                        prepareAndWriteDriverJobActionStatusToAWSCache(
                            appSyncClient,
                            expectedJobMutation,
                            newStatus,
                            customStateAction,
                            optimisticHandlerListener,
                            vehicleId,
                        )
                    }
                }
            }

            // Logs the sub state value from the first map entry, the same entry that was sent as
            // subStatus.
            if (customStateAction.isNotEmpty()) {
                val value = customStateAction[customStateAction.keys.first()]
                logOnTimeJobTransitionWithCustomSubStates(
                    context,
                    selectedState,
                    logMessage = "Transition to sub state \"$value\" ",
                    true,
                )
            } else {
                // Logs only when some state for this action has a non-blank label. The logged
                // label comes from the first state, which is not necessarily the one with the
                // non-blank label.
                if (jobChangeActionStatesMap[selectedState]?.any { !it.label.isNullOrBlank() } == true) {
                    val subState = jobChangeActionStatesMap[selectedState]?.first()?.label
                    logOnTimeJobTransitionWithCustomStates(
                        context,
                        selectedState,
                        logMessage = "Transition to customised main state \"$subState\" ",
                        true,
                    )
                }
            }

            // update UI by changing the flow value here
            _jobActionedChanged.emit(System.currentTimeMillis())
        }
    }

    /**
     * Rebuilds the expected job with newStatus and the driver notes it already carries, then
     * writes it to the AppSync cache for the selected date. The client and listener are set on
     * optimisticHandler before each write, so that write uses this call's client and listener.
     */
    private fun prepareAndWriteDriverJobActionStatusToAWSCache(
        appSyncClient: AWSAppSyncClient,
        expectedJobMutation: UpdateDriverJobMutation.Data,
        newStatus: JobStatus?,
        customStateAction: Map<String, String> = mapOf(),
        optimisticHandlerListener: OptimisticHandler.OptimisticHandlerListener?,
    ) {
        expectedJobMutation.updateDriverJob()?.fragments()?.jobResult()?.let { job ->
            val driverNotes = job.info()?.fragments()?.jobInfoResult()?.driverNotes()
            val jobWithDriverNotes = getDriverNotesJobResult(job, driverNotes, newStatus, customStateAction)
            val updateFragment = UpdateDriverJobMutation.UpdateDriverJob.Fragments(jobWithDriverNotes).jobResult()
            optimisticHandler.setAWSClient(appSyncClient, optimisticHandlerListener)

            // write the job to the aws cache
            optimisticHandler.optimisticDriverJobActionWrite(updateFragment, selectedDateInMillis.value)
        }
    }

    /**
     * Vehicle variant. It wraps the rebuilt job in the driver fragment type to get a JobResult,
     * and it writes only when assetId is neither null nor blank.
     */
    private fun prepareAndWriteDriverJobActionStatusToAWSCache(
        appSyncClient: AWSAppSyncClient,
        expectedJobMutation: UpdateVehicleJobMutation.Data,
        newStatus: JobStatus?,
        customStateAction: Map<String, String> = mapOf(),
        optimisticHandlerListener: OptimisticHandler.OptimisticHandlerListener?,
        assetId: String?,
    ) {
        expectedJobMutation.updateVehicleJob()?.fragments()?.jobResult()?.let { job ->
            val driverNotes = job.info()?.fragments()?.jobInfoResult()?.driverNotes()
            val jobWithDriverNotes = getDriverNotesJobResult(job, driverNotes, newStatus, customStateAction)
            val updateFragment = UpdateDriverJobMutation.UpdateDriverJob.Fragments(jobWithDriverNotes).jobResult()

            assetId?.let { assetIdNotNull ->
                if (assetIdNotNull.isNotBlank()) {
                    optimisticHandler.setAWSClient(appSyncClient, optimisticHandlerListener)

                    // write the job to the aws cache
                    optimisticHandler.optimisticVehicleJobActionWrite(updateFragment, selectedDateInMillis.value, assetId)
                }
            }
        }
    }

    /**
     * Does nothing when offline, and nothing here retries the subscription later.
     */
    fun subscribeDriverToJobUpdates(context: Context, personId: String) {
        if (isOnline(context)) {
            viewModelScope.launch(exceptionHandler) {
                subscribeDriverToJobUpdatesCoroutine(context, personId)
            }
        }
    }

    /**
     * Same online check as the driver subscription. Offline calls are dropped.
     */
    fun subscribeVehicleToJobUpdates(context: Context, assetId: String) {
        if (isOnline(context)) {
            viewModelScope.launch(exceptionHandler) {
                subscribeVehicleToJobUpdatesCoroutine(context, assetId)
            }
        }
    }

    /**
     * Only the first call after a token refresh does anything. It waits one second, then, if
     * online, resets the client and runs restartClientInner on the IO dispatcher. If the device is
     * offline after the wait, the flag stays set, so later failures do nothing until a new token
     * clears it.
     */
    private fun restartClient() {
        if (!this@OnTimeViewModel.onSubFailureAlreadyReported) {
            this@OnTimeViewModel.onSubFailureAlreadyReported = true
            Logger.d(tag, "restartClient")
            viewModelScope.launch(exceptionHandler) {
                delay(1000)
                if (isOnline(context = context)) {
                    AWSAppSyncClientImpl.resetClient()
                    viewModelScope.launch(dispatcherProvider.io() + exceptionHandler) {
                        restartClientInner()
                    }
                }
            }
        }
    }

    /**
     * Blocking version of restartClient, with the same once-per-token guard but no delay. It
     * resets the client and runs deleteClientAfterTokensRefreshedBlockingInner before returning to
     * the caller.
     */
    fun deleteClientAfterTokensRefreshedBlocking() {
        if (this.onSubFailureAlreadyReported.not()) {
            this.onSubFailureAlreadyReported = true
            Logger.d(tag, "deleteClientAfterTokensRefreshedBlocking")
            runBlocking() {
                if (isOnline(context)) {
                    AWSAppSyncClientImpl.resetClient()
                    runBlocking() {
                        deleteClientAfterTokensRefreshedBlockingInner()
                    }
                }
            }
        }
    }

    @Suppress("ReturnCount")
    fun removeAllSubscriptions() {
        removeSubscriptions(SubscriptionType.driverJobCreated)
        removeSubscriptions(SubscriptionType.driverJobReassigned)

        removeSubscriptions(SubscriptionType.driverJobDeleted)
        removeSubscriptions(SubscriptionType.driverJobUpdated)

        removeSubscriptions(SubscriptionType.vehicleJobCreated)
        removeSubscriptions(SubscriptionType.vehicleJobReassigned)

        removeSubscriptions(SubscriptionType.vehicleJobDeleted)
        removeSubscriptions(SubscriptionType.vehicleJobUpdated)
    }

    /**
     * While offline it returns before touching anything, so the watchers stay set. Otherwise any
     * exception from cancel is ignored, and the field is set to null either way.
     */
    private fun removeSubscriptions(type: SubscriptionType) {
        if (!isOnline(context)) {
            return
        }

        Logger.d(tag, "🧔 🚗 remove $type subscriptions")
        when (type) {
            SubscriptionType.driverJobCreated -> {
                try {
                    jobCreatedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                jobCreatedSubWatcher = null
            }
            SubscriptionType.driverJobReassigned -> {
                try {
                    jobReassignedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                jobReassignedSubWatcher = null
            }
            SubscriptionType.driverJobDeleted -> {
                try {
                    jobDeletedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                jobDeletedSubWatcher = null
            }
            SubscriptionType.driverJobUpdated -> {
                try {
                    jobUpdatedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                jobUpdatedSubWatcher = null
            }
            SubscriptionType.vehicleJobCreated -> {
                try {
                    vehicleJobCreatedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                vehicleJobCreatedSubWatcher = null
            }
            SubscriptionType.vehicleJobReassigned -> {
                try {
                    vehicleJobReassignedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                vehicleJobReassignedSubWatcher = null
            }
            SubscriptionType.vehicleJobDeleted -> {
                try {
                    vehicleJobDeletedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                vehicleJobDeletedSubWatcher = null
            }
            SubscriptionType.vehicleJobUpdated -> {
                try {
                    vehicleJobUpdatedSubWatcher?.cancel()
                } catch (_: Exception) {
                }
                vehicleJobUpdatedSubWatcher = null
            }
            else -> { }
        }
    }

    /**
     * Time of the last accepted subscription response, used for throttling.
     */
    private var lastRefreshed = 0L
    /**
     * Accepts at most one response per 1500 ms, counted from the last accepted one. With accepted
     * calls at t=10000 and calls at 11000 and 11600, the call at 11000 is dropped and the call at
     * 11600 emits.
     */
    fun onSubscriptionResponse() {
        // Avoids executing the block multiple times in quick succession.
        if (System.currentTimeMillis() - lastRefreshed > 1500L) {
            lastRefreshed = System.currentTimeMillis()

            viewModelScope.launch(exceptionHandler) {
                Logger.d(tag, "OnTimeViewModel subscription change collected >>>")
                _subscriptionChanged.emit(System.currentTimeMillis())
            }
        }
    }

    /**
     * Every type gets the same handling: all subscriptions are removed and one client restart is
     * requested. Nothing happens while offline.
     */
    internal fun onSubscriptionFailure(type: SubscriptionType) {
        if (!isOnline(context)) {
            return
        }
        runBlocking {
            removeAllSubscriptions()
            restartClient()
        }
    }

    /**
     * Handed to every AWSAppSyncClientImpl.getInstance call in this class, so an authorisation
     * failure removes all subscriptions.
     */
    val notAuthListener = object : AWSNotAuthorizedListener {
        override fun onNotAuthorizedException() {
            Logger.d(tag, "+=+=+=+=+=+=+=+ onNotAuthorizedException() +=+=+=+=+=+=+=+")
            removeAllSubscriptions()
        }
    }

    /**
     * Runs on the IO dispatcher. It cancels the subscriptions, resets the client and the FCM
     * token, and clears the replayed jobs and updated job so the next collectors get no stale
     * data.
     */
    fun logout() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            Logger.d(tag, "OnTimeViewModel logout, clearing caches")
            removeAllSubscriptions()
            AWSAppSyncClientImpl.resetClient()

            FCMTokenService().resetFCMToken()
            _jobs.resetReplayCache()
            _updatedJob.resetReplayCache()
        }
    }
    /**
     * Returns true when no time has been cached yet (-1). Otherwise it returns true only when
     * isMoreThanLastCachedTime says the threshold has passed since cachedTime.
     */
    fun canRefreshWithinLimit(threshold: Long, cachedTime: Long): Boolean {
        if (cachedTime > -1L) {
            val shouldFetch = isMoreThanLastCachedTime(cachedTime, threshold)
            if (shouldFetch) {
                Log.d(
                    "OnTimeViewModel",
                    "More than a threshold, FETCHING",
                )
            }
            if (!shouldFetch) {
                return false
            }
        }
        return true
    }

    /**
     * Stores the value that retrieveCachedTime reads back.
     */
    fun cacheElapsedTime(elapsedTime: Long) {
        val editor = prefs.edit()
        editor.putLong("ontime_refresh_elapsed_time", elapsedTime).apply()
        editor.apply()
    }

    /**
     * Stores the value that retrieveInfoPopupCachedTime reads back.
     */
    fun cacheInfoPopupTime(infoPopupTime: Long) {
        val editor = prefs.edit()
        editor.putLong("ontime_info_popup_shown_at", infoPopupTime).apply()
        editor.apply()
    }

    /**
     * Allows for automatic refreshing of the displayed list of jobs in a time interval described
     *
     * @param autoRefreshSeconds seconds between each refresh attempt
     */
    fun setJobListRefreshTimerInterval(autoRefreshSeconds: Long) {
        // The new interval takes effect at once, because the timer is restarted.
        jobListAutoRefreshSeconds = autoRefreshSeconds

        startJobListRefreshTimer()
    }

    /**
     * Start the automatic job list refresh timer. Calling this method should be paired with @see stopJobListRefreshTimer to stop the timer and
     * cleanup resources
     */
    fun startJobListRefreshTimer() {
        // Stopping first ensures at most one pending timer, even when start is called twice.
        stopJobListRefreshTimer()

        if (jobListAutoRefreshSeconds > 0) {
            if (null == timer) {
                timer = Timer()
            }

            // schedule with a single delay runs the task once, not repeatedly. For 30 seconds it
            // fires once after 30 * 1000 = 30000 ms and then does not fire again until the timer
            // is started again.
            timer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        viewModelScope.launch(exceptionHandler) {
                            emitRefreshJobs()
                        }
                    }
                },
                jobListAutoRefreshSeconds * 1000,
            )
        }
    }

    /**
     * Stop a running timer that refreshes the job list every @see jobListAutoRefreshSeconds seconds
     */
    fun stopJobListRefreshTimer() {
        // Cancelling drops any pending task, and setting null lets the next start create a new
        // Timer.
        timer?.cancel()
        timer = null
    }

    fun setNewDate(date: Long) {
        // Choosing the same date again does nothing. A new date is saved under
        // "ontime_job_filter_date" before it is emitted.
        if (date != _selectedDateInMillis.value) {
            viewModelScope.launch(exceptionHandler) {
                // persist the selected filter date
                prefs.edit().putLong("ontime_job_filter_date", date).apply()
                _selectedDateInMillis.emit(date)
            }
        }
    }
    /**
     * Set to false by forced fetches.
     */
    val shouldDismiss = MutableLiveData<Boolean>()
    internal var minInfoPopUpTimeout: Int = 3000

    /**
     * Returns false only when the session is inactive and the device is online, in which case a
     * token refresh has been started. An inactive session while offline returns true. With an
     * active session but no stored OpenID token, it fetches a new token and resets the client,
     * blocking the caller while online.
     */
    fun checkValidAuthForOnTime(context: Context, activity: Activity): Boolean {
        Logger.v(tag = "Refresh", log = "checkValidAuthForOnTime: checking......................")
        var tokensValid = true
        val authentication = AuthKoinContext.auth
        if (!authentication.isSessionActive()) {
            Logger.i(tag = "Refresh", log = "checkValidAuthForOnTime: session is not active")
            if (isOnline(context)) {
                // On error it starts a recovery coroutine. On success, while online, it blocks to
                // fetch a new OpenID token.
                authentication.refreshCwsAuthTokenBlocking(
                    object : RefreshTokenListener {
                        override fun onRefreshTokenError() {
                            Logger.w(tag = "Refresh", log = "checkValidAuthForOnTime: onRefreshTokenError")
                            viewModelScope.launch {
                                checkValidAuthForOnTimeOnRefreshTokenErrorCoroutine(context, authentication, this@OnTimeViewModel, activity)
                            }
                        }

                        override fun onRefreshTokenReceived(authToken: String?) {
                            Logger.i(tag = "Refresh", log = "checkValidAuthForOnTime: onRefreshTokenReceived")
                            if (isOnline(context)) {
                                this@OnTimeViewModel.refreshOpenIdTokenBlocking()
                            }
                        }
                    },
                )
                // Returns false even when the refresh succeeds, because the tokens were not valid
                // when the check started.
                tokensValid = false
            } else {
                Logger.v(tag = "Refresh", log = "checkValidAuthForOnTime: Offline so not trying to refresh tokens...")
            }
        } else {
            Logger.v(tag = "Refresh", log = "checkValidAuthForOnTime: CWS token is valid... checking openID...")
            if (OnTimeLib.onTimeTokenOwnerImp.getStoredOpenIdToken() == null) {
                Logger.v(tag = "Refresh", log = "checkValidAuthForOnTime: openIdToken is null, trying to refresh it now...")
                // Called for its log line. The returned token is not used.
                getStoredOpenIdToken()
                if (isOnline(context)) {
                    // The blocking refresh comes first, so the client reset that follows already
                    // has the new token.
                    this.refreshOpenIdTokenBlocking()
                    this.deleteClientAfterTokensRefreshedBlocking()
                }
            }
        }
        Logger.v(tag = "Refresh", log = "checkValidAuthForOnTime: Returning to caller...")
        return tokensValid
    }
}
