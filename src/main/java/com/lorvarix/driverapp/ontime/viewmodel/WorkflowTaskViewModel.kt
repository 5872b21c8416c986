/*
 * Holds the state for walking a driver through a job's workflow: picking a status-change action,
 * stepping through task screens, keeping answers, and sending answers, photos and signatures as
 * background work. WorkflowRepository supplies the workflow definition. It is cached with a saved
 * date and fetched again when it is older than today and the device is online.
 * retrieveCustomStatesFromWorkflow turns the workflow's states into action labels and fills
 * jobChangeActionStatesMap, which later maps the chosen label back to a job status.
 * createFlowTaskSteps stores the ordered task map in SavedStateHandle, and the navigation methods
 * move CURRENT_TASK through it while answers are saved per task key. uploadTaskAnswers builds one
 * request from those answers, so getWorkflowIdForJob must have set jobResult first; job types,
 * address search, drafts and job creation or deletion sit beside this flow.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseViewModel
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.UIActions
import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.database.entity.SubStatuses
import com.lorvarix.driverapp.database.entity.Task
import com.lorvarix.driverapp.database.entity.WorkflowTask
import com.lorvarix.driverapp.ontime.OnTimeConfig
import com.lorvarix.driverapp.ontime.repository.WorkflowRepository
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.widgets.DecimalFormatter
import com.lorvarix.driverapp.ontime.task.workflow.ActionState
import com.lorvarix.driverapp.ontime.task.workflow.TaskAnswerDTO
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.task.workflow.Value
import com.lorvarix.driverapp.ontime.task.workflow.request.CreateJobRequestDto
import com.lorvarix.driverapp.ontime.task.workflow.request.TaskAnswerRequestDTO
import com.lorvarix.driverapp.ontime.task.workflow.response.AddressSearchResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.CreateJobResponseDto
import com.lorvarix.driverapp.ontime.ui.OnTimeJobDraftDTO
import com.lorvarix.driverapp.ontime.utils.JobChangeAction
import com.lorvarix.driverapp.ontime.utils.SignatureHandler
import com.lorvarix.driverapp.ontime.utils.createActionState
import com.lorvarix.driverapp.ontime.utils.createNewTaskFlowObject
import com.lorvarix.driverapp.ontime.utils.toJobStatus
import com.lorvarix.driverapp.utility.NetworkStatus
import com.lorvarix.driverapp.utility.UUIDGenerator
import com.lorvarix.driverapp.utility.getDateFromEpoch
import com.lorvarix.driverapp.utility.getNow
import com.lorvarix.driverapp.utility.isLaterOrSameDay
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.mutableStateIn
import com.lorvarix.driverapp.utility.renameFiles
import com.lorvarix.driverapp.utility.renameSignatureFileName
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus
import java.io.File
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.component.inject

/**
 * savedStateHandle stores every value that must survive process recreation: the current task, the
 * task map, the answers, the selected action and the progress count. uuidGenerator's last
 * generated UUID is used as the work id for the answer upload, as each answer's statusChangeId and
 * in renamed media file names, which ties one status change together.
 */
class WorkflowTaskViewModel(
    val savedStateHandle: SavedStateHandle,
    internal val workflowRepository: WorkflowRepository,
    internal val uploadManager: UploadManager,
    val uuidGenerator: UUIDGenerator,
    val signatureHandler: SignatureHandler,
) : BaseViewModel() {

    /**
     * Injected through Koin and used only for the job draft and the job-created timestamp, each
     * under its own fixed key.
     */
    private val preferences: SharedPreferences by inject()

    /**
     * The task being shown, restored from SavedStateHandle; it is an empty TaskDTO until a
     * navigation method writes CURRENT_TASK.
     */
    val task = savedStateHandle.getStateFlow(CURRENT_TASK, TaskDTO())

    /**
     * Every emission of task loads the saved answer for that task key, or a fresh TaskAnswer
     * carrying the key and handler, so the screen always has an object to edit. The value is null
     * until the first mapping runs, and updateAnswer can overwrite it until the next task emission
     * replaces it again.
     */
    private val _answer = task.map { retrieveTaskAnswer(it.key) ?: TaskAnswer(it.key, it.taskHandler) }
        .mutableStateIn(
            viewModelScope,
            null,
        )
    val answer = _answer.asStateFlow()

    /**
     * Null until a retrieve call emits, and it can emit null again when the repository returns
     * nothing.
     */
    private val _workflow = MutableStateFlow<WorkflowTask?>(null)
    val workflow = _workflow.asStateFlow()

    /**
     * A StateFlow, so emitting the value it already holds does not notify collectors a second
     * time; resetJobTransition is what makes a repeated TransitJob visible.
     */
    private val _transitJob = MutableStateFlow<UIActions>(UIActions.Reset)
    val transitJob = _transitJob.asStateFlow()

    /**
     * addPhotos and deletePhoto build a new list instead of changing the held one, because a
     * StateFlow only emits a value that is not equal to the current one.
     */
    private val _photos = MutableStateFlow(mutableListOf<String>())
    val photos = _photos.asStateFlow()

    private val _jobTypes = MutableStateFlow<List<JobTypeEntity>>(mutableListOf())
    val jobTypes = _jobTypes.asStateFlow()

    private val _addressSearchResults = MutableStateFlow<List<AddressSearchResponseDto>>(mutableListOf())
    val addressSearchResults = _addressSearchResults.asStateFlow()

    /**
     * Raw search text, written on every keystroke by updateSearchStringAndDebounce.
     */
    private val _searchTextDebouncedFlow = MutableStateFlow("")

    /**
     * Emits only after 500 ms without new text, and drops a value equal to the last one emitted.
     * For example, typing "ab" and then "abc" within 500 ms yields only "abc". flatMapLatest with
     * flowOf passes each value through unchanged.
     */
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    val searchTextDebouncedFlow: Flow<String> = _searchTextDebouncedFlow.debounce(500L)
        .distinctUntilChanged()
        .flatMapLatest { flowOf(it) }

    /**
     * Null until createJob gets a response; after that it holds whatever the repository returned.
     */
    private var _jobCreated: MutableStateFlow<CreateJobResponseDto?> = MutableStateFlow(null)
    val jobCreated: StateFlow<CreateJobResponseDto?> = _jobCreated.asStateFlow()

    private var _jobDeleted: MutableStateFlow<CreateJobResponseDto?> = MutableStateFlow(null)
    val jobDeleted: StateFlow<CreateJobResponseDto?> = _jobDeleted.asStateFlow()

    /**
     * Set by getWorkflowIdForJob. While it is null, prepareTaskAnswersForUpload returns null, and
     * photo and signature uploads send empty id and assetId values.
     */
    var jobResult: JobResult? = null

    /**
     * Filled by retrieveCustomStatesFromWorkflow, mapping each action allowed from the job's
     * status to a list holding either zero or one workflow State;
     * retrieveJobActionFromSelectedAction searches only this map.
     */
    val jobChangeActionStatesMap = mutableMapOf<JobChangeAction, List<State>>()

    /**
     * ActionStates from the latest retrieveCustomStatesFromWorkflow call, in the same order as the
     * labels it returned.
     */
    val jobActionStates: MutableList<ActionState> = mutableListOf()

    val workflows = hashMapOf<String, LinkedHashMap<String, Task>>()

    /**
     * Consumers read searchTextDebouncedFlow, not this raw value.
     */
    fun updateSearchStringAndDebounce(value: String) {
        _searchTextDebouncedFlow.value = value
    }

    /**
     * The emission is launched in viewModelScope, so UI code can call this without suspending.
     */
    fun startJobTransition() {
        viewModelScope.launch {
            _transitJob.emit(UIActions.TransitJob)
        }
    }

    /**
     * Called by uploadTaskAnswers when the answer upload work ends in FAILED.
     */
    internal fun emitJobWorkflowFailed() {
        viewModelScope.launch {
            _transitJob.emit(UIActions.WorkflowFailed)
        }
    }

    fun resetJobTransition() {
        viewModelScope.launch {
            _transitJob.emit(UIActions.Reset)
        }
    }

    /**
     * Read-only views of SavedStateHandle keys; writers set the handle directly, for example
     * createFlowTaskSteps and the navigation methods.
     */
    var currentJobTitle = savedStateHandle.getStateFlow(JOB_TITLE, "")
    var selectedAction = savedStateHandle.getStateFlow(SELECTED_ACTION, "")
    /**
     * Starts at 0 and goes up by one in getNextTask and down by one in getPreviousTask;
     * resetCounter sets it back to 0.
     */
    var workFlowProgressCount = savedStateHandle.getStateFlow(WORK_FLOW_PROGRESS_COUNT, 0)
    var workflowsTasks = savedStateHandle
        .getStateFlow(WORK_FLOW_TASKS, LinkedHashMap<String, TaskDTO>())
    var workflowAnswers: StateFlow<LinkedHashMap<String, TaskAnswer>> = savedStateHandle
        .getStateFlow(WORK_FLOW_TASKS_ANSWERS, LinkedHashMap())

    /**
     * Stores the job for later uploads and saves its title for restoration. It returns null when
     * the job type, its fragment or its workflow id is missing.
     */
    fun getWorkflowIdForJob(jobResult: JobResult): String? {
        this.jobResult = jobResult
        savedStateHandle[JOB_TITLE] = jobResult.title()
        return jobResult.jobType()?.fragments()?.jobTypeResult()?.workflowId()
    }

    /**
     * Reads only the local store on the IO dispatcher, with no freshness or network check, and
     * emits the result even when it is null.
     */
    fun retrieveCachedWorkflow(workflowId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val workflowTask = workflowRepository.getWorkflowTask(workflowId)
            _workflow.emit(workflowTask)
        }
    }

    /**
     * Cached and saved today or later: the cache is emitted. Cached but older and online: the
     * workflow is fetched, stored and emitted. No cache and online: it is fetched. Offline with a
     * stale cache or no cache: nothing is emitted, and _workflow keeps its earlier value. For
     * example, a workflow saved yesterday on an online device is fetched again.
     */
    fun retrieveTasksForWorkflowAndSave(context: Context, workflowId: String) {
        viewModelScope.launch {
            // The async result is awaited at once, so the lookup always finishes before the
            // freshness check.
            val savedWorkflow = async { workflowRepository.getWorkflowTask(workflowId) }

            val cachedWorkflow = savedWorkflow.await()

            if (cachedWorkflow != null) {
                // savedDate is an epoch value turned into a date; comparing it with today makes a
                // cached copy valid for the rest of the day it was saved.
                val date = getDateFromEpoch(cachedWorkflow.savedDate)
                val today = LocalDate.now()
                val isDateLaterOrSameDay = date.isLaterOrSameDay(today)
                if (isDateLaterOrSameDay) {
                    _workflow.emit(cachedWorkflow)
                } else if (isOnline(context)) {
                    val workflowTask = workflowRepository.retrieveAndSaveWorkflowTask(workflowId)
                    _workflow.emit(workflowTask)
                }
            } else if (isOnline(context)) {
                val workflowTask = workflowRepository.retrieveAndSaveWorkflowTask(workflowId)
                _workflow.emit(workflowTask)
            }
        }
    }

    /**
     * For each action allowed from the job's current status, this finds the workflow state by
     * status name and builds ActionStates from its labels. Actions with no such state get the
     * localized default label. It replaces both jobActionStates and jobChangeActionStatesMap, so a
     * later label lookup matches only this job's actions. Example: a state with sub-statuses whose
     * action labels are "Drop" and "Leave" adds two actions with those labels for the same status.
     */
    fun retrieveCustomStatesFromWorkflow(
        context: Context,
        job: JobResult,
        workflowTask: WorkflowTask?,
    ): List<String> {
        val actionLabels = mutableListOf<String>()
        val changeActions: MutableList<ActionState> = mutableListOf()
        val workflow = mutableMapOf<JobChangeAction, List<State>>()

        jobActionStates.clear()
        //retrieve custom status values from cached workflow
        val workflowCustomStates = workflowTask?.states ?: emptyList()

        //retrieve possible job status changes from cached workflow
        val statePairs = mapCustomStatesAndSubStates(workflowCustomStates)

        // A job without a status is treated as NEW, so it gets NEW's possible actions.
        val currentJobStatus = job.status() ?: JobStatus.NEW

        // With no allowed actions, the method returns an empty list and leaves both shared
        // collections empty.
        val possibleJobStatuses = JobChangeAction.getPossibleChangeActions(currentJobStatus)
        if (possibleJobStatuses.isNotEmpty()) {
            // Each allowed action adds zero or more ActionStates; the list that map returns is not
            // kept.
            possibleJobStatuses.map { possibleJobStatus ->
                val cachedState = mutableListOf<State>()
                // The lookup key is the JobStatus enum name, matching the statusCode keys from
                // mapCustomStatesAndSubStates. When the remote flag is off, every value is null,
                // so each action takes the default-label branch.
                val selectedStatus = statePairs[possibleJobStatus.toJobStatus().name]
                if (selectedStatus != null) {
                    when {
                        // One action is added per sub-status that has a non-blank label. If every
                        // sub-status label is blank, this action adds none, but its state is still
                        // recorded in cachedState below.
                        selectedStatus.subStatuses.isNullOrEmpty().not() -> {
                            selectedStatus.subStatuses?.forEach { subState ->
                                val label = if (subState.actionLabel.isNullOrEmpty()) {
                                    subState.label
                                } else {
                                    subState.actionLabel
                                }
                                if (!label.isNullOrBlank()) {
                                    changeActions.add(
                                        createActionState(
                                            possibleJobStatus.toJobStatus(),
                                            label,
                                        ),
                                    )
                                }
                            }
                        }

                        else -> {
                            // A state without sub-statuses uses its actionLabel; when that is
                            // blank, it falls back to the status's localized resource string.
                            val label = selectedStatus.actionLabel
                            if (!label.isNullOrBlank()) {
                                changeActions.add(
                                    createActionState(
                                        possibleJobStatus.toJobStatus(),
                                        label,
                                    ),
                                )
                            } else {
                                changeActions.add(
                                    createActionState(
                                        possibleJobStatus.toJobStatus(),
                                        context.getString(possibleJobStatus.localizedStatusResource),
                                    ),
                                )
                            }
                        }
                    }
                    // cachedState holds at most the one matched state. Actions without a workflow
                    // state keep an empty list, which retrieveJobActionFromSelectedAction skips.
                    cachedState.add(selectedStatus)
                } else {
                    changeActions.add(
                        createActionState(
                            possibleJobStatus.toJobStatus(),
                            context.getString(possibleJobStatus.localizedStatusResource),
                        ),
                    )
                }
                // Keys follow the order of possibleJobStatuses.
                workflow[possibleJobStatus] = cachedState
            }
        }

        // Labels keep the order of actions and then sub-statuses, and duplicate labels are kept.
        changeActions.forEach {
            actionLabels.add(it.stateAction)
        }

        jobActionStates.clear()
        jobActionStates.addAll(changeActions)

        // The map is cleared first, so only statuses possible for this job are searched by
        // retrieveJobActionFromSelectedAction.
        jobChangeActionStatesMap.clear()
        jobChangeActionStatesMap.putAll(workflow)
        return actionLabels
    }

    /**
     * Walks the same states as retrieveCustomStatesFromWorkflow but prefers label over
     * actionLabel. It does not touch jobActionStates or jobChangeActionStatesMap, so it can
     * produce display text without changing what a selected action resolves to. Example: a
     * sub-status with actionLabel "Finish" and label "Finished" gives "Finished" here and "Finish"
     * there.
     */
    fun retrieveLabelsFromWorkflow(
        context: Context,
        job: JobResult,
        workflowTask: WorkflowTask?,
    ): List<String> {
        val actionLabels = mutableListOf<String>()
        val changeActions: MutableList<ActionState> = mutableListOf()

        //retrieve custom status values from cached workflow
        val workflowCustomStates = workflowTask?.states ?: emptyList()

        //retrieve possible job status changes from cached workflow
        val statePairs = mapCustomStatesAndSubStates(workflowCustomStates)

        val currentJobStatus = job.status() ?: JobStatus.NEW

        val possibleJobStatuses = JobChangeAction.getPossibleChangeActions(currentJobStatus)
        if (possibleJobStatuses.isNotEmpty()) {
            possibleJobStatuses.map { possibleJobStatus ->
                val cachedState = mutableListOf<State>()
                val selectedStatus = statePairs[possibleJobStatus.toJobStatus().name]
                if (selectedStatus != null) {
                    when {
                        selectedStatus.subStatuses.isNullOrEmpty().not() -> {
                            selectedStatus.subStatuses?.forEach { subState ->
                                val label = if (subState.label.isNullOrEmpty()) {
                                    subState.actionLabel
                                } else {
                                    subState.label
                                }
                                if (!label.isNullOrBlank()) {
                                    changeActions.add(
                                        createActionState(
                                            possibleJobStatus.toJobStatus(),
                                            label,
                                        ),
                                    )
                                }
                            }
                        }

                        else -> {
                            // Without sub-statuses only the state's label is tried before the
                            // localized default; actionLabel is not consulted.
                            val label = selectedStatus.label
                            if (!label.isNullOrBlank()) {
                                changeActions.add(
                                    createActionState(
                                        possibleJobStatus.toJobStatus(),
                                        label,
                                    ),
                                )
                            } else {
                                changeActions.add(
                                    createActionState(
                                        possibleJobStatus.toJobStatus(),
                                        context.getString(possibleJobStatus.localizedStatusResource),
                                    ),
                                )
                            }
                        }
                    }
                    cachedState.add(selectedStatus)
                } else {
                    changeActions.add(
                        createActionState(
                            possibleJobStatus.toJobStatus(),
                            context.getString(possibleJobStatus.localizedStatusResource),
                        ),
                    )
                }
            }
        }

        changeActions.forEach {
            actionLabels.add(it.stateAction)
        }
        return actionLabels
    }

    /**
     * Keys the workflow's states by statusCode. An empty input gives an empty map on both
     * branches. When two states share a code, the later one replaces the earlier.
     */
    private fun mapCustomStatesAndSubStates(workflowCustomStates: List<State>): Map<String, State?> {
        val customStatesAndSubStates = mutableMapOf<String, State?>()
        // With custom states switched off in remote config, each code maps to null, so callers use
        // default labels even though the workflow defines states.
        if (!RemoteConfigManager.getBoolean("feature_jobs_allow_custom_states") && workflowCustomStates.isNotEmpty()) {
            workflowCustomStates.forEach { customStatesAndSubStates += (it.statusCode to null) }
        } else {
            if (workflowCustomStates.isNotEmpty()) {
                workflowCustomStates.forEach { state ->
                    val subStates =
                        state.subStatuses?.map {
                            // Sub-statuses are rebuilt with the same three fields. A missing list
                            // becomes an empty one, which isNullOrEmpty treats as having no
                            // sub-statuses.
                            SubStatuses(it.actionLabel, it.key, it.label)
                        } ?: mutableListOf()
                    customStatesAndSubStates += (
                        state.statusCode to
                            State(
                                state.actionLabel,
                                state.label,
                                state.statusCode,
                                subStates,
                            )
                        )
                }
            }
        }

        return customStatesAndSubStates
    }

    /**
     * Builds the ordered task map for the chosen action and saves it with the action label. This
     * must run before getFirstTask, which reads the saved map.
     */
    fun createFlowTaskSteps(
        stateAction: String,
        tasks: List<Task>,
    ): Map<String, TaskDTO> {
        val workflow = linkedMapOf<String, TaskDTO>()

        // Despite the names, previousTaskKey holds the nextTaskKey most recently seen, that is,
        // the key the chain expects next, and nextTaskKey holds the key of the task just
        // processed.
        var (previousTaskKey, nextTaskKey) = arrayOf("", "")
        tasks.forEach { task ->
            val currentTask = when {
                task.isFirstTask -> task.createNewTaskFlowObject("")
                previousTaskKey == task.key -> {
                    task.createNewTaskFlowObject(nextTaskKey)
                }
                else -> null
            }

            if (currentTask != null) {
                workflow[task.key] = currentTask
            }
            // This runs for every task, kept or not, so the next task is always built from the key
            // of the list element just before it.
            nextTaskKey = task.key
            // A null nextTaskKey leaves the expected key unchanged, so the chain can still match a
            // later task.
            task.nextTaskKey?.let { previousTaskKey = it }
        }
        // Stored in SavedStateHandle so that selectedAction and workflowsTasks pick them up and
        // they survive recreation.
        savedStateHandle[SELECTED_ACTION] = stateAction
        savedStateHandle[WORK_FLOW_TASKS] = workflow

        return workflow
    }

    private fun retrieveTasks(): LinkedHashMap<String, TaskDTO> {
        return savedStateHandle.get<LinkedHashMap<String, TaskDTO>>(WORK_FLOW_TASKS) ?: LinkedHashMap()
    }

    /**
     * Returns null when createFlowTaskSteps has not stored a map. A non-empty map needs an entry
     * flagged firstTask, because keys.first() throws on an empty key set. The counter is not reset
     * here; resetCounter or clearAnswers does that.
     */
    fun getFirstTask(): TaskDTO? {
        val workflow = retrieveTasks()
        return when {
            workflow.isNotEmpty() -> {
                val tasks = workflow
                // filter keeps insertion order, so the first flagged task in map order wins.
                val firstTask = tasks.filter { it.value.firstTask }
                val firstItem = firstTask[firstTask.keys.first()]
                savedStateHandle[CURRENT_TASK] = firstItem
                firstItem
            }
            else -> null
        }
    }

    /**
     * Looks the task up by its previousTaskKey and makes the result current, which is null when
     * the key is absent. The counter goes down whether or not a task was found.
     */
    fun getPreviousTask(currentTask: TaskDTO): TaskDTO? {
        Log.d("Driver App", "Getting previous task with key: ${currentTask.previousTaskKey}")
        val results = retrieveTasks()[currentTask.previousTaskKey]
        savedStateHandle[CURRENT_TASK] = results
        savedStateHandle[WORK_FLOW_PROGRESS_COUNT] = workFlowProgressCount.value - 1
        return results
    }

    /**
     * Returns null and stores null as the current task when nextTaskKey is not in the map, as
     * after the last task. The counter goes up either way.
     */
    fun getNextTask(currentTask: TaskDTO): TaskDTO? {
        Log.d("Driver App", "Getting Next task with key: ${currentTask.nextTaskKey}")
        val results = retrieveTasks()[currentTask.nextTaskKey]
        savedStateHandle[CURRENT_TASK] = results
        savedStateHandle[WORK_FLOW_PROGRESS_COUNT] = workFlowProgressCount.value + 1
        return results
    }

    fun saveCurrentTask(currentTask: TaskDTO) {
        savedStateHandle[CURRENT_TASK] = currentTask
    }

    /**
     * Builds one request from all saved answers and does nothing when that returns null, which
     * happens while jobResult is null. The work id is the last generated UUID, the same value used
     * in statusChangeId and file names. Collection lasts as long as viewModelScope, and only
     * FAILED is passed to the UI, as WorkflowFailed.
     */
    fun uploadTaskAnswers(context: Context) {
        viewModelScope.launch {
            // Preparing the request also renames media files and saves the renamed paths back into
            // the answers, through processImageAnswerValues.
            val itemToUpload = prepareTaskAnswersForUpload(
                context,
                savedStateHandle.get<HashMap<String, TaskAnswer>>(WORK_FLOW_TASKS_ANSWERS)
                    ?: hashMapOf(),
            )

            Log.d("OnTime_tag", "OnTransition to $itemToUpload ")

            if (itemToUpload != null) {
                Log.d("Driver App", "task answer request object prepared")
                Analytics.trackEvent(context, Analytics.EVENT_ONTIME_ANSWERS_SCHEDULED)
                val submitTaskWorkFlowRequest = uploadManager.prepareWorkFlowTaskRequest(
                    taskAnswerRequestDTO = itemToUpload,
                )
                val workInfoFlow = uploadManager.startWorkflowTaskSubmission(
                    uuidGenerator.getLastGeneratedUUID().toString(),
                    submitTaskWorkFlowRequest,
                )
                // collectLatest cancels handling of an older WorkInfo when a newer one arrives, so
                // only the latest state counts.
                workInfoFlow.collectLatest { workInfo ->
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        emitJobWorkflowFailed()
                    }
                }
            }
        }
    }

    /**
     * For each IMAGE_INFO_INPUT answer, one upload request is made per stored path, and each is
     * started in its own child coroutine so that watching one work item does not block the others.
     * Paths are read from saved state when this runs, so whether renamed names are sent depends on
     * whether answer preparation ran first.
     */
    fun uploadPhotos(context: Context) {
        viewModelScope.launch {
            val filteredAnswers = savedStateHandle.get<HashMap<String, TaskAnswer>>(WORK_FLOW_TASKS_ANSWERS)
                ?: hashMapOf()
            val imageFilenames = filteredAnswers.filter { it.value.taskHandler == "IMAGE_INFO_INPUT" }
            imageFilenames.values.forEach { answer ->
                val workRequests = mutableListOf<WorkRequest>()
                // Example: the path "photos/a.jpg" gives the file name "a.jpg" and the worker tag
                // "WorkflowTaskImageSubmission_a.jpg". The LINEAR policy in the input is compared
                // by the result handlers, which retry only when the worker reports EXPONENTIAL.
                answer.results?.forEach { result ->
                    val inputData = mutableMapOf(
                        "photo_uri" to result,
                        "image_filename" to result.substringAfterLast('/'),
                        "Backoff_retry_policy" to "LINEAR",
                        "id" to jobResult?.id().orEmpty(),
                        "assetId" to jobResult?.assetId().orEmpty(),
                    )
                    val workerTag = "WorkflowTaskImageSubmission_" + result.substringAfterLast('/')
                    val workRequest =
                        uploadManager.prepareWorkflowImageUploadTaskRequest(inputData, workerTag)
                    workRequests.add(workRequest)
                }
                if (workRequests.isNotEmpty()) {
                    workRequests.forEach {
                        launch {
                            val uploadInfo = uploadManager.startWorkflowTaskImageSubmission(
                                UUID.randomUUID().toString(),
                                it,
                            )
                            processUploadWorkInfoResult(uploadInfo, "WorkflowTaskImageSubmission")
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one request per SIGNATURE_INFO_INPUT answer, using the same fixed tag base as image
     * uploads. An answer with no signature sends empty path, file name and signer name values.
     */
    fun uploadSignature() {
        viewModelScope.launch {
            val signatureAnswers = savedStateHandle.get<HashMap<String, TaskAnswer>>(WORK_FLOW_TASKS_ANSWERS)
                ?: hashMapOf()
            val imageFilenames =
                signatureAnswers.filter { it.value.taskHandler == "SIGNATURE_INFO_INPUT" }

            imageFilenames.values.forEach { answer ->
                Log.i("OnTime_tag", " Inputing values for signature upload")
                val inputData = mapOf(
                    "photo_uri" to answer.signature?.signature.orEmpty(),
                    "image_filename" to answer.signature?.signature?.substringAfterLast('/').orEmpty(),
                    "signer_name" to answer.signature?.signeeName.orEmpty(),
                    "Backoff_retry_policy" to "LINEAR",
                    "id" to jobResult?.id().orEmpty(),
                    "assetId" to jobResult?.assetId().orEmpty(),
                )
                launch {
                    val workRequest = uploadManager.prepareWorkflowSignatureUploadTaskRequest(
                        inputData,
                        "WorkflowTaskImageSubmission",
                    )
                    val uploadInfo = uploadManager.startWorkflowTaskSignatureSubmission(
                        UUID.randomUUID().toString(),
                        workRequest,
                    )
                    processSignatureUploadWorkInfoResult(uploadInfo)
                }
            }
        }
    }

    /**
     * SUCCEEDED is only logged. A FAILED result reporting an invalid refresh token sets the
     * inherited network state so the UI can react. A FAILED result whose output asks for
     * EXPONENTIAL backoff is enqueued again, and other failures are logged. States other than
     * SUCCEEDED and FAILED are ignored.
     */
    internal suspend fun processSignatureUploadWorkInfoResult(uploadRequestInfo: Flow<WorkInfo>) {
        uploadRequestInfo.collectLatest { workInfo ->
            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                Logger.i(
                    "OnTime_tag",
                    "Background Worker for Signature uploads:${workInfo.id} work_task_flow_submission_success",
                )
            } else if (workInfo.state == WorkInfo.State.FAILED) {
                val data = workInfo.outputData
                if (data.getString("settings_worker_error") == "NETWORK_ERROR_REFRESH_TOKEN_INVALID") {
                    _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                    Logger.d(
                        "OnTime_tag",
                        "Background Worker for Signature uploads:${workInfo.id} Invalid Refresh Token Error",
                    )
                } else {
                    // The retry is driven by the worker's output data, not by the policy this
                    // class put in the input.
                    val retryPolicy = data.getString("Backoff_retry_policy")
                    if (retryPolicy != null && retryPolicy == "EXPONENTIAL") {
                        Logger.i(
                            "OnTime_tag",
                            "Retry WorkflowTaskSignature Background Worker:${workInfo.id} with EXPONENTIAL",
                        )
                        // The worker's output map becomes the new input, so it has to carry the
                        // original input keys, and the cast assumes every value is a String. The
                        // retry is watched by a nested call, which keeps the outer collector
                        // suspended until the new flow completes or a newer outer emission cancels
                        // it.
                        @Suppress("UNCHECKED_CAST")
                        val workRequest = uploadManager.prepareWorkflowSignatureUploadTaskRequest(
                            data.keyValueMap as Map<String, String>,
                            "WorkflowTaskImageSubmission",
                        )
                        val uploadInfo = uploadManager.startWorkflowTaskSignatureSubmission(
                            UUID.randomUUID().toString(),
                            workRequest,
                        )
                        processSignatureUploadWorkInfoResult(uploadInfo)
                    } else {
                        Logger.e(
                            "OnTime_tag",
                            "Background WorkflowTaskSignature  Worker:${workInfo.id} work_task_flow_signature_submission_failure",
                        )
                    }
                }
            }
        }
    }

    /**
     * Works like processSignatureUploadWorkInfoResult but rebuilds image requests and keeps the
     * caller's workTag across retries.
     */
    internal suspend fun processUploadWorkInfoResult(
        uploadRequestInfo: Flow<WorkInfo>,
        workTag: String,
    ) {
        uploadRequestInfo.collectLatest { workInfo ->
            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                Logger.i(
                    "OnTime_tag",
                    "Background Worker:${workInfo.id} work_task_flow_submission_success",
                )
            } else if (workInfo.state == WorkInfo.State.FAILED) {
                val data = workInfo.outputData
                if (data.getString("settings_worker_error") == "NETWORK_ERROR_REFRESH_TOKEN_INVALID") {
                    _networkState.value = NetworkStatus.NETWORK_ERROR_REFRESH_TOKEN_INVALID
                    Logger.d(
                        "OnTime_tag",
                        "Background Worker:${workInfo.id} Invalid Refresh Token Error",
                    )
                } else {
                    val retryPolicy = data.getString("Backoff_retry_policy")
                    if (retryPolicy != null && retryPolicy == "EXPONENTIAL") {
                        Logger.i(
                            "OnTime_tag",
                            "Retry WorkflowTaskImage Background Worker:${workInfo.id} with EXPONENTIAL",
                        )
                        @Suppress("UNCHECKED_CAST")
                        val workRequest = uploadManager.prepareWorkflowImageUploadTaskRequest(
                            data.keyValueMap as Map<String, String>,
                            workTag,
                        )
                        val uploadInfo = uploadManager.startWorkflowTaskImageSubmission(
                            UUID.randomUUID().toString(),
                            workRequest,
                        )
                        processUploadWorkInfoResult(uploadInfo, workTag)
                    } else {
                        Logger.e(
                            "OnTime_tag",
                            "Background WorkflowTaskImage  Worker:${workInfo.id} work_task_flow_image_submission_failure",
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns null while jobResult is null. Otherwise, each saved answer is paired with the task
     * that has the same key, converted by handler type into a Value, and wrapped with task
     * metadata. Handlers not listed send an empty Value. jobId and scheduledStart are forced
     * non-null and throw if the job lacks them.
     */
    private fun prepareTaskAnswersForUpload(
        context: Context,
        taskAnswers: Map<String, TaskAnswer>,
    ): TaskAnswerRequestDTO? {
        val answers = mutableListOf<TaskAnswerDTO>()
        val tasks = retrieveTasks()
        var task: TaskDTO? = null

        if (jobResult != null) {
            taskAnswers.forEach { (s, taskAnswer) ->
                if (tasks.isNotEmpty()) {
                    // task is reassigned only when the map is non-empty; with an empty map it
                    // stays null and every answer is skipped. With a non-empty map, an answer
                    // whose key is missing gives null and is skipped.
                    task = tasks[s]
                }

                if (task != null) {
                    var processedAnswer = Value()
                    when {
                        // check if task answer is either SINGLE or FREE TEXT input
                        task!!.taskHandler == "SINGLE_CHOICE_INPUT" || task!!.taskHandler == "FREE_TEXT_INFO_INPUT" -> {
                            processedAnswer = populateSingleAnswerValue(taskAnswer)
                        }

                        task!!.taskHandler == "INTEGER_INFO_INPUT" || task!!.taskHandler == "DOUBLE_INFO_INPUT" -> {
                            processedAnswer = populateNumericAnswerValue(taskAnswer)
                        }
                        task!!.taskHandler == "IMAGE_INFO_INPUT" || task!!.taskHandler == "SIGNATURE_INFO_INPUT" ->
                            processedAnswer = processImageAnswerValues(context, taskAnswer)

                        task!!.taskHandler == "MULTIPLE_CHOICE_INPUT" ->
                            processedAnswer = populateMultipleAnswerValue(context, taskAnswer)
                    }

                    // Every answer in one request gets the same transition status and label, taken
                    // from the selected action.
                    val taskItem = TaskAnswerDTO(
                        description = task!!.description,
                        includeInReport = task!!.includeInReport,
                        key = task!!.key,
                        mandatory = task!!.mandatory,
                        nextTaskKey = task!!.nextTaskKey?.ifBlank { null },
                        onTransitionTo = retrieveOnTransitionState(
                            context = context,
                            action =
                            selectedAction.value,
                        ),
                        onTransitionToLabel = selectedAction.value,
                        taskHandler = task!!.taskHandler,
                        timestamp = getNow(includeMilliseconds = false),
                        title = task!!.title,
                        value = processedAnswer,
                        statusChangeId = uuidGenerator.getLastGeneratedUUID()?.toString()
                            ?: uuidGenerator.generateUUID().toString(),
                    )

                    answers.add(taskItem)
                }
            }
            // The request's answers follow the iteration order of the saved answers map.
            return TaskAnswerRequestDTO(
                jobId = jobResult?.id()!!,
                jobScheduledStart = jobResult?.scheduledStart()!!,
                taskAnswers = answers,
            )
        }
        return null
    }

    /**
     * Fills only the first Value slot, which is a single-item list or null when the text is blank.
     * When isOtherOption is set, resultOther is sent instead of result. Example: Other chosen with
     * "Side door" gives ["Side door"].
     */
    private fun populateSingleAnswerValue(answer: TaskAnswer): Value {
        return if (answer.isOtherOption) {
            Value(
                if (answer.resultOther.isNullOrBlank()
                        .not()
                ) listOf(answer.resultOther) else null,
                null,
                null,
                null,
            )
        } else {
            Value(
                if (answer.result.isNullOrBlank().not()) {
                    listOf(
                        answer.result,
                    )
                } else {
                    null
                },
                null,
                null,
                null,
            )
        }
    }

    private fun populateMultipleAnswerValue(
        context: Context,
        answer: TaskAnswer,
    ): Value {
        // The localized "other" option text is removed once (first occurrence) and replaced by the
        // typed resultOther when there is one. Example: results [A, <other text>] with resultOther
        // "B" give [A, B]. An empty list becomes null.
        val stringValues = mutableListOf<String>().apply {
            addAll(answer.results.orEmpty())
            remove(context.getString(R.string.jobs_single_choice_other))
            if (answer.isOtherOption && answer.resultOther.isNullOrBlank().not()) add(
                answer.resultOther.orEmpty(),
            )
        }.takeIf { it.isEmpty().not() }

        return Value(
            stringValues,
            null,
            null,
            null,
        )
    }

    /**
     * Integer tasks fill the second slot using toInt, which throws on text such as "1.5". Other
     * numeric tasks fill the third slot after DecimalFormatter rewrites the text. Blank input
     * leaves the slot null.
     */
    private fun populateNumericAnswerValue(answer: TaskAnswer): Value {
        return if (answer.taskHandler == "INTEGER_INFO_INPUT") {
            Value(
                null,
                if (answer.result.isNullOrBlank()
                        .not()
                ) answer.result?.toInt() else null,
                null,
                null,
            )
        } else {
            Value(
                null,
                null,
                if (answer.result.isNullOrBlank()
                        .not()
                ) DecimalFormatter().standardDecimal(answer.result).toDouble() else null,
                null,
            )
        }
    }

    /**
     * Empty image results or a blank signature give an all-null Value. Otherwise each file is
     * renamed with the last UUID, the renamed answer is shown and saved, and one JSON descriptor
     * per file is returned as blobValues. A null signature is not treated as blank, so it goes on
     * to the signature branch.
     */
    private fun processImageAnswerValues(context: Context, answer: TaskAnswer): Value {
        if ((answer.taskHandler == "IMAGE_INFO_INPUT" && answer.results?.isEmpty() == true) ||
            (answer.taskHandler == "SIGNATURE_INFO_INPUT" && answer.signature?.signature?.isBlank() == true)
        ) {
            return Value(null, null, null, null)
        }

        val mediaKeys = mutableListOf<String>()

        val updatedAnswers = when {
            answer.taskHandler == "IMAGE_INFO_INPUT" -> {
                val mediaResults = mutableListOf<String>()
                // Each path goes to renameFiles with the prefix "<last UUID>_", and the path it
                // returns replaces the original in the answer.
                answer.results?.forEach { filePath ->
                    mediaResults.add(
                        renameFiles(
                            context,
                            filePath,
                            "${uuidGenerator.getLastGeneratedUUID()}_",
                        ),
                    )
                }
                answer.copy(results = mediaResults)
            }
            answer.taskHandler == "SIGNATURE_INFO_INPUT" -> {
                //rename signature file
                val signature = answer.signature?.signature?.let {
                    renameSignatureFileName(
                        context,
                        it,
                        uuidGenerator.getLastGeneratedUUID().toString(),
                    )
                }
                answer.copy(signature = answer.signature?.copy(signature = signature))
            }
            else -> answer
        }

        // Sets the shown answer to this one whatever task is current, and persists it so that
        // later reads and uploads use the renamed paths.
        updateAnswer(updatedAnswers)
        saveTaskAnswer(updatedAnswers.taskKey, updatedAnswers)

        // Each descriptor names the region, bucket, folder and file name, plus a url joined from
        // them. The file name is the text after the last '/', so "dir/x_a.jpg" gives "x_a.jpg".
        if (updatedAnswers.taskHandler == "IMAGE_INFO_INPUT") {
            updatedAnswers.results?.forEach { filePath ->
                mediaKeys.add(
                    buildJsonObject {
                        put(
                            "url",
                            "https://${(OnTimeConfig.getImageBucket())}.s3.${OnTimeConfig.AWS_APPSYNC_REGION.getName()}" +
                                ".amazonaws.com/image/${filePath.substringAfterLast("/")}",
                        )
                        put("region", OnTimeConfig.AWS_APPSYNC_REGION.getName())
                        put("bucket", OnTimeConfig.getImageBucket())
                        put("path", "image/")
                        put("filename", filePath.substringAfterLast("/"))
                    }.toString(),
                )
            }
        } else if (answer.taskHandler == "SIGNATURE_INFO_INPUT") {
            updatedAnswers.signature?.let { signature ->
                mediaKeys.add(
                    buildJsonObject {
                        put(
                            "url",
                            "https://${(OnTimeConfig.getSignatureBucket())}.s3.${OnTimeConfig.AWS_APPSYNC_REGION.getName()}" +
                                ".amazonaws.com/signature/${signature.signature?.substringAfterLast("/")}",
                        )
                        put("region", OnTimeConfig.AWS_APPSYNC_REGION.getName())
                        put("bucket", OnTimeConfig.getSignatureBucket())
                        put("path", "signature/")
                        put("filename", signature.signature?.substringAfterLast("/"))
                        // For signatures the signer's name is added under the "signature" key.
                        put("signature", signature.signeeName)
                    }.toString(),
                )
            }
        }

        return Value(
            blobValues = mediaKeys,
        )
    }

    /**
     * The status-map lookup, which knows custom labels, is tried first.
     * JobChangeAction.getChangeAction with the label is the fallback. The result is the JobStatus
     * enum name, or an empty string when neither matches.
     */
    private fun retrieveOnTransitionState(context: Context, action: String): String {
        return (retrieveJobActionFromSelectedAction(action) ?: JobChangeAction.getChangeAction(context, action))?.let {
            it.toJobStatus().name
        } ?: run { "" }
    }

    /**
     * Reads the saved map, adds or replaces this key and writes the map back, so a key that was
     * absent before is stored too. A second answer for the same key replaces the first.
     */
    fun saveTaskAnswer(taskKey: String, taskAnswer: TaskAnswer) {
        val answerScope = savedStateHandle.get<HashMap<String, TaskAnswer>>(WORK_FLOW_TASKS_ANSWERS)
            ?: linkedMapOf()
        answerScope[taskKey] = taskAnswer
        savedStateHandle[WORK_FLOW_TASKS_ANSWERS] = answerScope
    }

    /**
     * Returns null both when no answers are saved and when this key has none.
     */
    internal fun retrieveTaskAnswer(taskKey: String): TaskAnswer? {
        val answers = savedStateHandle.get<HashMap<String, TaskAnswer>>(WORK_FLOW_TASKS_ANSWERS)
            ?: hashMapOf()

        return if (answers.isNotEmpty()) {
            answers[taskKey]
        } else {
            null
        }
    }

    /**
     * Changes only the in-memory answer; saveTaskAnswer is what persists it.
     */
    fun updateAnswer(taskAnswer: TaskAnswer) {
        _answer.value = taskAnswer
    }
    /**
     * Empties the saved answers in place (a missing map stays null), blanks the current answer,
     * clears photos and resets progress. The task map and the selected action are kept.
     */
    fun clearAnswers() {
        val answers = savedStateHandle.get<HashMap<String, TaskAnswer>>(WORK_FLOW_TASKS_ANSWERS)
        answers?.clear()
        _answer.value = TaskAnswer("", "")
        savedStateHandle[WORK_FLOW_TASKS_ANSWERS] = answers
        _photos.value = mutableListOf()
        resetCounter()
    }

    fun resetCounter() {
        savedStateHandle[WORK_FLOW_PROGRESS_COUNT] = 0
    }

    fun resetPhotos() {
        _photos.value = mutableListOf()
    }

    /**
     * The same path can be added more than once.
     */
    fun addPhotos(photos: String) {
        _photos.update {
            _photos.value.toMutableList().apply {
                add(photos)
            }
        }
    }

    /**
     * The list drops the first matching path at once, while the file is deleted later on the IO
     * dispatcher.
     */
    fun deletePhoto(fileName: String) {
        _photos.update {
            _photos.value.toMutableList().apply {
                remove(fileName)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            File(fileName).delete()
        }
    }

    /**
     * An action matches when a state's actionLabel or label, or any of its sub-statuses' labels,
     * equals the given text; actions with empty state lists are skipped. Returns null when nothing
     * matches, including before retrieveCustomStatesFromWorkflow has filled the map, which lets
     * retrieveOnTransitionState fall back.
     */
    fun retrieveJobActionFromSelectedAction(action: String): JobChangeAction? {
        // Actions may now have custom labels and states so we need to look for the associated state instead of the mapped props
        val tempMap = mutableMapOf<JobChangeAction, List<State>>()

        // Matching is a case-sensitive exact test: action "Done" does not match a label "Done
        // early". The first match in map iteration order wins.
        jobChangeActionStatesMap.map {
            it.value.takeIf { data -> data.isNotEmpty() }?.forEach { state ->
                if (state.actionLabel == action ||
                    state.label == action ||
                    state.subStatuses?.any { s -> (s.actionLabel == action || s.label == action) } == true
                ) {
                    // Another matching state for the same action writes the same key again, so
                    // each action appears at most once.
                    tempMap[it.key] = it.value
                    return@forEach
                }
            }
        }

        return tempMap.keys.firstOrNull()
    }

    /**
     * Fetches again every stored workflow saved before today when the device is online, checking
     * the network once per workflow. Null entries are skipped, and nothing is emitted to workflow.
     */
    fun refreshWorkFlowsIfNeeded() {
        viewModelScope.launch {
            val workTasks = async { workflowRepository.getStoredWorkFlows() }
            workTasks.await().forEach { workflowTask ->
                if (workflowTask != null) {
                    val date = getDateFromEpoch(workflowTask.savedDate)
                    val today = LocalDate.now()
                    val isDateLaterOrSameDay = date.isLaterOrSameDay(today)
                    if (!isDateLaterOrSameDay && isOnline(context)) {
                        Logger.d("AWS_tag", "retrieveAndSaveWorkflowTask(${workflowTask.id})...")
                        workflowRepository.retrieveAndSaveWorkflowTask(workflowTask.id)
                    }
                }
            }
        }
    }

    /**
     * Only stores the types; getCachedJobTypes must run afterwards to publish them.
     */
    fun getJobTypesFromBackend() {
        viewModelScope.launch {
            if (isOnline(context)) {
                Logger.d("AWS_tag", "getJobTypes()...")
                workflowRepository.getJobTypesFromBackendAndStoreThem()
            }
        }
    }

    /**
     * Labelled, enabled types are sorted case-insensitively. The first unlabelled type gets the
     * default label and goes to the front if it is enabled. Example: "beta", "Alpha" and one
     * unlabelled enabled type give [default, "Alpha", "beta"]. A null disabled flag counts as not
     * enabled, and a null repository result emits an empty list.
     */
    fun getCachedJobTypes(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val values = workflowRepository.getCachedJobTypes()
            val result = mutableListOf<JobTypeEntity>()
            values
                ?.filterNot { it.label == null }
                ?.filter { it.disabled == false }
                ?.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label.orEmpty() })
                .let { result.addAll(it ?: emptyList()) }
            // The label is written onto the cached entity object itself.
            values?.firstOrNull { it.label == null }?.let {
                it.label = context.getString(R.string.job_type_default_label)
                if (it.disabled == false) {
                    result.add(0, it)
                }
            }
            _jobTypes.emit(result)
        }
    }
    /**
     * A single draft is kept; saving replaces the previous one. apply writes in the background.
     */
    fun storeNewJobDraft(job: OnTimeJobDraftDTO) {
        preferences.edit()
            .putString(
                "ontime_job_draft",
                Json.encodeToString(OnTimeJobDraftDTO.serializer(), job),
            )
            .apply()
    }

    /**
     * A missing or empty value gives null, and JSON that fails to decode is logged and also gives
     * null.
     */
    fun getStoredJobDraft(): OnTimeJobDraftDTO? {
        return preferences.getString("ontime_job_draft", "")
            ?.let {
                if (it.isNotEmpty()) {
                    try {
                        Json.decodeFromString(OnTimeJobDraftDTO.serializer(), it)
                    } catch (ex: Exception) {
                        Logger.e("OnTime_tag", "getStoredJobDraft: $ex")
                        null
                    }
                } else {
                    null
                }
            }
    }

    /**
     * Checks only that the key exists, so it can be true while getStoredJobDraft returns null.
     */
    fun existJobDraft(): Boolean {
        return preferences.contains("ontime_job_draft")
    }

    fun removeJobDraft() {
        preferences.edit()
            .remove("ontime_job_draft")
            .apply()
    }

    /**
     * When offline, nothing is emitted and the previous results stay. A null backend result is
     * published as an empty list.
     */
    fun getAddressSearchResults(query: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (isOnline(context)) {
                Logger.d("AWS_tag", "getAddressSearchResults($query)...")
                _addressSearchResults
                    .emit(workflowRepository.getAddressSearchResultsFromBackend(query).orEmpty())
            }
        }
    }

    fun clearAddressSearchResults() {
        viewModelScope.launch(Dispatchers.IO) {
            _addressSearchResults.emit(mutableListOf())
        }
    }

    /**
     * When offline, nothing is emitted and jobCreated keeps its earlier value.
     */
    fun createJob(jobData: CreateJobRequestDto) {
        viewModelScope.launch(Dispatchers.IO) {
            if (isOnline(context)) {
                Logger.d("AWS_tag", "createJob($jobData)...")
                val jobCreated = workflowRepository.createJobOnBackend(jobData)
                _jobCreated.emit(jobCreated)
            }
        }
    }

    /**
     * Passing reset writes 0, the same value getNewJowCreatedTimeStamp returns when no timestamp
     * is stored.
     */
    fun storeNewJobCreatedTimeStamp(reset: Boolean = false) {
        preferences.edit()
            .putLong(
                "ontime_job_created_timestamp",
                if (reset) {
                    0L
                } else {
                    System.currentTimeMillis()
                },
            )
            .apply()
    }

    fun getNewJowCreatedTimeStamp(): Long {
        return preferences.getLong("ontime_job_created_timestamp", 0L)
    }

    /**
     * A null or blank job number does nothing; when offline, nothing is emitted.
     */
    fun deleteJob(jobNumber: String?) {
        if (!jobNumber.isNullOrBlank()) {
            viewModelScope.launch(Dispatchers.IO) {
                if (isOnline(context)) {
                    Logger.d("AWS_tag", "deleteJob($jobNumber)...")
                    val jobDeleted = workflowRepository.deleteJobOnBackend(jobNumber)
                    _jobDeleted.emit(jobDeleted)
                }
            }
        }
    }

    /**
     * SavedStateHandle keys shared by the setters and the getStateFlow readers; a writer and its
     * reader must use the same constant.
     */
    companion object {
        const val CURRENT_TASK = "current_task"
        const val JOB_TITLE = "current_job"
        const val SELECTED_ACTION = "selected_action"
        const val WORK_FLOW_PROGRESS_COUNT = "workflow_progress_count"
        const val WORK_FLOW_TASKS = "workflow_tasks"
        const val WORK_FLOW_TASKS_ANSWERS = "workflow_tasks_answers"
    }
}
