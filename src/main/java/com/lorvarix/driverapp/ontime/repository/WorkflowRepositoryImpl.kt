/*
 * Talks to the jobs backend through JobsAddonApi and caches workflow definitions and job types in
 * the local database. Each network call runs inside executeServices, inherited from AuthServices,
 * and only a Success result with non-null data is used. A downloaded workflow is split by saveToDB
 * into task, sub status, state and workflow rows, each keyed by the workflow id. getWorkflowTask
 * later rebuilds the nested workflow from those rows. The network methods log exceptions and
 * return null rather than throw, except that ensureActive rethrows when the coroutine itself has
 * been cancelled.
 */
package com.lorvarix.driverapp.ontime.repository

import android.util.Log
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.driverapp.database.AppDatabase
import com.lorvarix.driverapp.database.entity.JobTypeEntity
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.database.entity.StateWithSubStatuses
import com.lorvarix.driverapp.database.entity.SubStatusWithTasks
import com.lorvarix.driverapp.database.entity.SubStatuses
import com.lorvarix.driverapp.database.entity.Task
import com.lorvarix.driverapp.database.entity.WorkFlowWithState
import com.lorvarix.driverapp.database.entity.WorkflowTask
import com.lorvarix.driverapp.ontime.network.JobsAddonApi
import com.lorvarix.driverapp.ontime.task.workflow.SubStatusesDTO
import com.lorvarix.driverapp.ontime.task.workflow.WorkflowTaskDTO
import com.lorvarix.driverapp.ontime.task.workflow.request.AddressSearchRequestDto
import com.lorvarix.driverapp.ontime.task.workflow.request.CreateJobRequestDto
import com.lorvarix.driverapp.ontime.task.workflow.request.TaskAnswerRequestDTO
import com.lorvarix.driverapp.ontime.task.workflow.response.AddressSearchResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.CreateJobResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.ErrorDto
import com.lorvarix.driverapp.ontime.task.workflow.response.JobTypeListResponseDto
import com.lorvarix.driverapp.ontime.task.workflow.response.TaskAnswerResponseDTO
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import org.json.JSONObject

/**
 * Takes the API client and database by constructor, and gets executeServices from AuthServices.
 */
class WorkflowRepositoryImpl(
    private val apiService: JobsAddonApi,
    private val appDatabase: AppDatabase,
) : AuthServices(), WorkflowRepository {

    /**
     * Returns the freshly saved workflow on success. Returns null when the call succeeds without
     * data, when it fails, or when fetching or saving throws.
     */
    override suspend fun retrieveAndSaveWorkflowTask(workflowId: String): WorkflowTask? {
        try {
            val result = executeServices {
                apiService.getWorkFlowTasks(workflowId)
            }

            // Only a non-Success result clears the local copy. A Success with null data leaves the
            // cached rows alone and returns null.
            if (result is Success) {
                result.data?.let {
                    saveToDB(it)
                    return it.toWorkflowTaskEntity()
                }
            } else {
               deleteWorkFlowFromDB(workflowId)
            }
        } catch (ex: Exception) {
            Log.e("AWS_tag", "Exception retrieving workflow is ${ex.message}")
            // ensureActive throws only if this coroutine's job is cancelled, so cancellation still
            // propagates. A CancellationException raised while the coroutine is still active is
            // swallowed like any other error.
            if (ex is CancellationException) {
                coroutineContext.ensureActive()
            }
        }

        return null
    }

    /**
     * Removes child rows before the workflow row itself, in the same order saveToDB uses for its
     * deletes.
     */
    private suspend fun deleteWorkFlowFromDB(workflowId: String){
        Logger.d("AWS_tag","deleting workflow '$workflowId' from the existence...")
        appDatabase.workflow().deleteSubStatuses(workflowId)
        appDatabase.workflow().deleteTasks(workflowId)
        appDatabase.workflow().deleteStates(workflowId)
        appDatabase.workflow().deleteWorkflow(workflowId)
    }


    override suspend fun getStateWIthSubStatuses(
        statusCode: String,
        workflowId: String
    ): StateWithSubStatuses? {
        return appDatabase.workflow().getStateWithSubStates(statusCode,workflowId)
    }

    override suspend fun getSubStatusWithTasks(substatusId: String): SubStatusWithTasks {
        return appDatabase.workflow().getSubStatusWithTasks(substatusId)
    }

    override suspend fun getWorkflowWithState(workflowId: String): WorkFlowWithState? {
        return appDatabase.workflow().getWorkFlowWithState(workflowId)
    }

    /**
     * Rebuilds the full tree from separate queries. Each state gets its own tasks and its sub
     * statuses, and each sub status gets its own tasks. Returns null when no workflow row exists
     * for the id.
     */
    override suspend fun getWorkflowTask(workflowId: String): WorkflowTask? {
       val states = mutableListOf<State>()
       appDatabase.workflow().getWorkFlowWithState(workflowId)?.let { workFlow->
           workFlow.states.forEach { state ->
               val subStatuses = mutableListOf<SubStatuses>()
               // This lookup is by status code only, so tasks from other workflows that share the
               // code can come back. The task filter below keeps just this workflow's tasks.
               val stateWithTask = appDatabase.workflow().getStateWithTasks(state.statusCode)
               val stateWithSubStatuses = appDatabase.workflow().getStateWithSubStates(state.statusCode,state.workflowId)
               // A state is left out of the result entirely when this query returns null or
               // returns a different status code.
               stateWithSubStatuses?.let{
                   if(it.state?.statusCode == state.statusCode){
                       it.subStatuses.filter { subState->
                           subState.workflowId == it.state!!.workflowId
                       }.forEach { subState ->
                       val subStateWithTask = appDatabase.workflow().getSubStatusWithTasks(subState.key)
                       // Each sub status is loaded again by its key so its task list can be
                       // attached to the copied entity.
                       subStatuses.add(subStateWithTask.subStatuses.copy(tasks = subStateWithTask.task))
                   }
                   states.add(state.copy(subStatuses = subStatuses, tasks = stateWithTask?.task?.filter { stateTask ->
                       stateTask.workflowId == it.state!!.workflowId
                   }))
               }
           }
        }
           // Returns from getWorkflowTask itself, not just from the let block, so the null below
           // is reached only when the workflow is absent.
           return workFlow.workflowTask.copy(states = states)
       }
        return null
    }

    /**
     * Passes back the backend's answer response on success. Returns null on a failed result, a
     * Success without data, or an exception.
     */
    override suspend fun submitWorkflowAnswer(taskAnswerRequest: TaskAnswerRequestDTO):TaskAnswerResponseDTO? {
        try {
            val result = executeServices {
                apiService.submitWorkflowTask(taskAnswerRequest)
            }

            if (result is Success) {
                result.data?.let {
                    return it
                }
            }
        } catch (ex: Exception) {
            Log.e("AWS_tag", "Exception when submitting workflow answer is ${ex.message}")

            if (ex is CancellationException) {
                Log.e("AWS_tag", "Throwing Cancellation Exception with cause ${ex.cause}")
                coroutineContext.ensureActive()
            }
        }

        return null
    }

    /**
     * Replaces everything stored for this workflow id with the downloaded content. Each table is
     * cleared for the id before inserting, so rows the new download no longer contains are
     * removed.
     */
    private suspend fun saveToDB(data: WorkflowTaskDTO) {
        Logger.d("AWS_tag", "+++ workflow ${data.id} downloaded, saving to db")
        val workFlow = data.toWorkflowTaskEntity()
        val stateDTOS = data.stateDTO
        val subStatusDtos = mutableListOf<SubStatusesDTO>()
        data.stateDTO.forEach {
            // States with a null or empty sub status list contribute nothing here.
            if (!it.subStatusesDTO.isNullOrEmpty()) {
                subStatusDtos.addAll(it.subStatusesDTO)
            }
        }

        val taskEntities = mutableListOf<Task>()

        stateDTOS.forEach { stateDto ->
            // collects core tasks
            stateDto.tasksDto?.map {
                // A state's own tasks are keyed by the state's status code.
                taskEntities.add(it.toTaskEntity(stateDto.statusCode, workFlow.id))
            }
        }

        // collects sub status tasks
        subStatusDtos.forEach { subStatusDto ->
            subStatusDto.tasksDto?.map {
                // Sub status tasks are keyed by the sub status key instead. This is what lets
                // getSubStatusWithTasks find them by key later.
                taskEntities.add(it.toTaskEntity(subStatusDto.key, workFlow.id))
            }
        }

        // delete existing tasks
        appDatabase.workflow().deleteTasks(workFlow.id)

        appDatabase.workflow().insertTasks(taskEntities)

        // save subStatuses into db
        val subStatusList = mutableListOf<SubStatuses>()
        // Each sub status row records its parent state's status code and the workflow id.
        // getStateWithSubStates relies on these to link them back.
        data.stateDTO.forEach { stateDto ->
           stateDto.subStatusesDTO?.let{ subStatuses ->
               subStatusList.addAll(subStatuses.map { it.toSubStateEntity(stateDto.statusCode, workFlow.id) })
            }
        }

        appDatabase.workflow().deleteSubStatuses(workFlow.id)

        appDatabase.workflow().insertSubStatuses(subStatusList)


        appDatabase.workflow().deleteStates(workFlow.id)
        appDatabase.workflow().insertStates(
            stateDTOS.map {
                it.toStateEntity(
                    workFlow.id
                )
            }
        )
        // The workflow row is replaced last, after all of its child rows are in place.
        appDatabase.workflow().deleteWorkflow(workFlow.id)
        appDatabase.workflow().insert(workFlow)
    }

    override suspend fun getStoredWorkFlows(): List<WorkflowTask> {
        return appDatabase.workflow().getWorkFlows()
    }

    /**
     * On success the job type list is cached and then returned. Any failure returns null and
     * leaves the previous cache untouched.
     */
    override suspend fun getJobTypesFromBackendAndStoreThem(): JobTypeListResponseDto? {
        try {
            val result = executeServices {
                apiService.getJobTypes()
            }

            if (result is Success) {
                result.data?.let {
                    saveJobTypesToDB(it)

                    return it
                }
            }
        } catch (ex: Exception) {
            Log.e("AWS_tag", "Exception retrieving jobTypes is ${ex.message}")
            if (ex is CancellationException) {
                coroutineContext.ensureActive()
            }
        }

        return null
    }

    /**
     * Clears resources and job types and then inserts them again, resources first, so the cache
     * holds only the latest download.
     */
    private suspend fun saveJobTypesToDB(data: JobTypeListResponseDto) {
        Logger.d("AWS_tag", "+++ ${data.jobTypes.size} job types downloaded, saving to db")

        appDatabase.workflow().clearJobTypeResources()
        appDatabase.workflow().clearJobTypes()

        val jobTypes = data.toJobTypeEntities()

        // Flattens the resource lists of every job type that has a non-empty list. The !! is
        // reached only after that filter has ruled out null.
        val resources = data.toJobTypeEntities()
            .filter { !it.resources.isNullOrEmpty() }
            .flatMap { it.resources!! }

        appDatabase.workflow().insertJobTypeResources(resources)
        appDatabase.workflow().insertJobTypes(jobTypes)
    }

    override suspend fun getCachedJobTypes(): List<JobTypeEntity> {
        return appDatabase.workflow().getJobTypes()
    }

    override suspend fun getAddressSearchResultsFromBackend(query: String): List<AddressSearchResponseDto>? {
        try {
            // Sends the current auth token as the session token and always requests offset 0.
            // Language and country come from the device's default locale, for example "en" and
            // "US".
            val searchRequestDTO = AddressSearchRequestDto(
                inputString = query,
                sessionToken = AuthKoinContext.auth.getCwsAuthToken(),
                offset = 0,
                language = Locale.getDefault().language,
                countryCode = Locale.getDefault().country
            )

            val result = executeServices {
                apiService.getAddressResults(searchRequestDTO)
            }

            if (result is Success) {
                result.data?.let {
                    return it
                }
            }
        } catch (ex: Exception) {
            Log.e("AWS_tag", "Exception retrieving address search results is ${ex.message}")
            if (ex is CancellationException) {
                coroutineContext.ensureActive()
            }
        }

        return null
    }

    /**
     * Success returns the response's job. A non-Success result is turned into a
     * CreateJobResponseDto carrying two errors: the parsed or generic error, and a timestamp
     * entry.
     */
    override suspend fun createJobOnBackend(jobData: CreateJobRequestDto): CreateJobResponseDto? {
        try {
            val result = executeServices {
                apiService.createJob(jobData)
            }

            if (result is Success) {
                result.data?.let {
                    return it.job
                }
            } else {
                val errorDTO: ErrorDto = if (result is Error) {
                    try {
                        val errorEnclosedInCurlyBrackets = result.error

                        // Drops the first and last characters of the error text and parses the
                        // rest as a JSON object with "field" and "message" keys. Text of length 1
                        // gives substring(1, 0), which throws. That exception, invalid JSON, and a
                        // missing key all fall to the generic error below.
                        val jsonString = errorEnclosedInCurlyBrackets.substring(1, errorEnclosedInCurlyBrackets.length - 1)

                        val obj = JSONObject(jsonString)
                        val fieldVal = obj.getString("field")
                        val messageVal = obj.getString("message")

                        ErrorDto(fieldVal, messageVal)
                    } catch(e: Exception) {
                        ErrorDto("error", "Job creation failed")
                    }
                } else {
                    // A non-Success result that is not an Error gets the same generic message.
                    ErrorDto("error", "Job creation failed")
                }

                // The current time in epoch milliseconds, as a decimal string, is added as a
                // second error entry named "timestamp".
                val timestamp = Date().time.toString()

                val errorDtoList = listOf(
                    errorDTO,
                    ErrorDto("timestamp", timestamp)
                )

                // Returned instead of null so callers can show the backend's field and message. An
                // exception thrown during the call still ends in null.
                return CreateJobResponseDto(errors = errorDtoList)
            }
        } catch (ex: Exception) {
            Log.e("AWS_tag", "Exception while creating job is ${ex.message}")
            if (ex is CancellationException) {
                coroutineContext.ensureActive()
            }
        }

        return null
    }

    /**
     * Gives back the job from the backend's response on success. Unlike createJobOnBackend, a
     * failed result is not turned into errors and returns null.
     */
    override suspend fun deleteJobOnBackend(jobNumber: String): CreateJobResponseDto? {
        try {
            val result = executeServices {
                apiService.deleteJob(jobNumber)
            }

            if (result is Success) {
                result.data?.let {
                    return it.job
                }
            }
        } catch (ex: Exception) {
            Log.e("AWS_tag", "Exception while deleting job is ${ex.message}")
            if (ex is CancellationException) {
                coroutineContext.ensureActive()
            }
        }

        return null
    }
}
