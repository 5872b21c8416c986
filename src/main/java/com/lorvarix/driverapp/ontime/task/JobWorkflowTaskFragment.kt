/*
 * Runs a driver's job workflow as a Compose screen inside a fragment. Tasks are shown one at a
 * time, each answer is checked before Next is enabled, and after the last task a summary page
 * offers submission. The fragment asks the activity-scoped WorkflowTaskViewModel for the first
 * task, collects its task, answer and task-list flows, and uses a NavHost to switch between a task
 * destination and a summary destination. JobTaskWorkflowPage picks an input widget by task
 * handler, registers itself as the activity's photo listener and computes a Boolean that
 * NextCountingBottomBar reads to enable Next. Leaving, either from the exit dialog or after
 * submission, clears answers, restores system-window fitting and pops the fragment.
 */
package com.lorvarix.driverapp.ontime.task

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.fragment.findNavController
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.ui.compose.AlertDialogCompose
import com.lorvarix.driverapp.ontime.task.data.TaskAnswer
import com.lorvarix.driverapp.ontime.task.data.TaskSignature
import com.lorvarix.driverapp.ontime.task.widgets.DecimalFormatter
import com.lorvarix.driverapp.ontime.task.widgets.GetPhotoTaskComposable
import com.lorvarix.driverapp.ontime.task.widgets.GetSignatureTaskComposable
import com.lorvarix.driverapp.ontime.task.widgets.GetTaskComposable
import com.lorvarix.driverapp.ontime.task.widgets.JobTaskSummaryPage
import com.lorvarix.driverapp.ontime.task.workflow.TaskDTO
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.isValidDoubleRange
import com.lorvarix.driverapp.utility.isValidIntRange
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newBody2
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newCaption
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.newSubTitle1
import com.lorvarix.mobileuicomponentsandroid.compose.uikit.pressedInteractionState
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.currentKoinScope

/**
 * Starts the workflow in onCreate and tears it down in onCloseClick; the view model holds the
 * state in between.
 */
class JobWorkflowTaskFragment : BaseFragment() {

  /**
   * Scoped to the hosting activity, so answers and progress kept here outlive the fragment's view.
   */
  private val workflowTaskViewModel: WorkflowTaskViewModel by activityViewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Window fitting is switched off so the Scaffold below can apply bar insets itself.
    // onCloseClick switches it back on, so leaving through onCloseClick restores the activity's
    // layout.
    super.onCreate(savedInstanceState)
    (activity as OnTimeActivity).setFitSystemWindow(false)
    // Get the first task of the workflow
    workflowTaskViewModel.getFirstTask()
  }

  /**
   * The fragment's whole view is a ComposeView, and everything visible is built in setContent from
   * the view model's flows.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        // The cast requires the fragment's context to be an OnTimeActivity. The view model is then
        // looked up with the activity as its store owner, the same owner activityViewModel uses
        // for workflowTaskViewModel.
        val owner = androidx.compose.ui.platform.LocalContext.current as OnTimeActivity
        val vm = koinViewModel<WorkflowTaskViewModel>(
          viewModelStoreOwner = owner,
          scope = currentKoinScope(),
          extras = defaultExtras(owner)
        )
        // Each collected flow triggers recomposition on change, so loading a task or updating an
        // answer redraws the page and reruns its validation.
        val currentTask by vm.task.collectAsState()
        val currentTaskAnswer by vm.answer.collectAsState()
        val workflowTasks by vm.workflowsTasks.collectAsState()
        val workflowTaskAnswers by vm.workflowAnswers.collectAsState()
        // This inner controller only switches between the task and summary pages. Leaving the
        // fragment uses the fragment's own findNavController in onCloseClick.
        val navController = androidx.navigation.compose.rememberNavController()
        // Held above the NavHost so both pages toggle one exit-dialog flag, and the flag keeps its
        // value when moving between them.
        val openDialog = remember { mutableStateOf(false) }

        // TaskScreen is the start, so the task page opens first. Navigating to SummaryScreen
        // pushes the summary on top of it.
        NavHost(
          navController = navController,
          startDestination = TaskScreen
        ) {
          // The task page only exists once a task has been loaded
          if (currentTask != null) {
            // The lambda reads the latest collected task and answer each time it recomposes, so
            // the page always gets the view model's current values.
            composable<TaskScreen> {
              JobTaskWorkflowPage(
                task = currentTask!!,
                answer = currentTaskAnswer,
                workFlowViewModel = vm,
                showExitDialog = openDialog,
                onNavigateToSummary = { navController.navigate(SummaryScreen) },
                onCloseClick = { onCloseClick() }
              )
            }
          }
          // Always registered. In this file it is reached only through onNavigateToSummary from
          // the task page.
          composable<SummaryScreen> {
            JobTaskSummaryPage(
              tasks = workflowTasks,
              answers = workflowTaskAnswers,
              model = vm,
              showExitDialog = openDialog,
              onSubmitWorkflow = { submitWorkflow() },
              onCloseClick = { onCloseClick() }
            )
          }
        }
      }
    }
  }

  /**
   * Answers are cleared before the fragment is popped, and window fitting is restored for the
   * screen underneath.
   */
  private fun onCloseClick() {
    workflowTaskViewModel.clearAnswers()
    (activity as OnTimeActivity).setFitSystemWindow(true)
    findNavController().navigateUp()
  }

  /**
   * The calls run in a fixed order. A UUID is generated first, then answers, photos and signature
   * are uploaded and the job transition starts. The counter reset and onCloseClick come last, so
   * answers are cleared only after every upload call has been made.
   */
  private fun submitWorkflow() {
    workflowTaskViewModel.uuidGenerator.generateUUID()
    workflowTaskViewModel.uploadTaskAnswers(requireContext())
    workflowTaskViewModel.uploadPhotos(requireContext())
    workflowTaskViewModel.uploadSignature()
    workflowTaskViewModel.startJobTransition()
    workflowTaskViewModel.resetCounter()
    onCloseClick()
  }

}

/**
 * Renders one task. It chooses the input widget by taskHandler, decides whether Next is enabled,
 * and wires back and next to the view model. It recomposes whenever the fragment passes a new task
 * or answer.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun JobTaskWorkflowPage(
    task: TaskDTO,
    answer: TaskAnswer?,
    workFlowViewModel: WorkflowTaskViewModel,
    showExitDialog: MutableState<Boolean>,
    onNavigateToSummary: () -> Unit,
    onCloseClick: () -> Unit
) {
    // Called on every recomposition, so the view model's saved task always matches the task on
    // screen.
    workFlowViewModel.saveCurrentTask(task)
    // Both counters are taken from the view model once, at first composition, and are not keyed on
    // the task. After that only the back and next handlers change them. For example, starting at 0
    // of 4, two Next taps show 2/4.
    val progressCount = remember { mutableIntStateOf(workFlowViewModel.workFlowProgressCount.value) }
    val totalCount = remember { mutableIntStateOf(workFlowViewModel.workflowsTasks.value.size) }
    // Keyed on the answer, so each new answer starts from false and the when block below sets the
    // real value. Handlers not listed there keep false, so Next stays disabled.
    val resultState = remember(answer) { mutableStateOf(false) }
    // Not keyed, so UpdateSingleUserChoice rewrites it on every composition to match the current
    // answer.
    val userInput = remember { mutableStateOf(answer?.result ?: "") }
    // Seeded from the answer at first composition and handed to GetTaskComposable as the
    // multi-choice selection.
    val multiUserInput = remember { mutableStateOf(answer?.results ?: emptyList()) }
    val context = LocalContext.current
    val photoListeners = ArrayList<OnPhotoListener>()
    // A new listener is built on each composition and given to the activity below, so photo
    // callbacks reach the listener holding the task now shown.
    val photoPicker = object : OnPhotoListener {
        override fun onRequestPhoto() {
            val permissionManager = PermissionsManager(context)
            // The picker opens only when the camera permission check returns true. The remote flag
            // then decides whether chooseImage limits the choice to the camera.
            if (permissionManager.checkPermissionsGrantedAndAsk(PermissionsManager.permissionCamera)) {
                val takePhotoFromCameraOnly =
                    RemoteConfigManager.getBoolean("feature_jobs_photo_from_camera_only")
                (context as OnTimeActivity).chooseImage(takePhotoFromCameraOnly)
            }
        }

        override fun onImagefilePathGenerated(imageUri: Uri, imagePath: String) {}

        // The photo is appended to the view model's list first, and the answer is rebuilt from the
        // whole list. With two earlier photos, the answer then carries three results.
        override fun onPhotoAdded(queryImageUrl: String) {
            workFlowViewModel.addPhotos(queryImageUrl)
            workFlowViewModel.updateAnswer(
                TaskAnswer(
                    taskKey = task.key,
                    taskHandler = task.taskHandler,
                    results = workFlowViewModel.photos.value
                )
            )
        }

        override fun onImageCancelled() {}
    }
    (context as OnTimeActivity).photoForwardListener = photoPicker

    // Runs before validation so userInput matches this composition's answer.
    UpdateSingleUserChoice(answer, task, userInput)
    // On the first task, back toggles the exit dialog. Otherwise it steps back only when
    // progressCount is at least 1: from 2 it becomes 1 and, if previousTaskKey is non-blank, the
    // previous task loads. At 0 on a later task the press is still consumed and nothing changes.
    BackHandler {
        if (task.firstTask) {
            showExitDialog.value = !showExitDialog.value
        } else if (progressCount.value >= 1) {
            progressCount.value = progressCount.value - 1
            task.previousTaskKey?.let {
                if (it.isNotBlank()) {
                    workFlowViewModel.getPreviousTask(task)
                }
            }
        }
    }

    // The localized label of the Other choice, passed to the single-choice callbacks below.
    val singleChoiceOther = stringResource(R.string.jobs_single_choice_other)
    // Captures this composition's task and answer. The remembered wrapper below calls it to draw
    // the widget.
    var currentComposable: @Composable () -> Unit = {
        if (task.taskHandler == "IMAGE_INFO_INPUT") {
            // Photo tasks get the same photoPicker the activity was given, so a photo request and
            // its later callback go through one object.
            GetPhotoTaskComposable(
                task = task,
                answer = answer,
                photoListener = photoPicker,
                onDelete = JobTaskWorkflowPagePhotoDeleted(workFlowViewModel, task)
            )
        } else if (task.taskHandler == "SIGNATURE_INFO_INPUT") {
            // Each signature callback rebuilds the whole TaskSignature from the answer passed into
            // this composition. A drawn signature is saved as a JPG and its path stored.
            GetSignatureTaskComposable(
                task = task,
                answer = answer,
                onSaveBitmap = JobTaskWorkflowPageSignatureSaved(workFlowViewModel, answer, task),
                onUpdateValue = JobTaskWorkflowPageSigneeNameChanged(answer, workFlowViewModel, task),
                onClearBitmap = JobTaskWorkflowPageSignatureNameCleared(answer, workFlowViewModel, task)
            )
        } else {
            // Every other handler, including the text, number and choice types checked below, uses
            // GetTaskComposable.
            GetTaskComposable(
                task = task,
                answer = answer,
                singleChoiceIsSelected = userInput,
                multiChoiceUserInput = multiUserInput,
                photoListener = photoPicker,
                onUpdateValue = JobTaskWorkflowPageUserInput(singleChoiceOther, workFlowViewModel, task),
                onOtherValue = JobTaskWorkflowPageOtherInput(workFlowViewModel, task, singleChoiceOther),
                onUpdateMultipleValues = JobTaskWorkflowPageCheckBoxUpdated(workFlowViewModel, task)
            )
        }
    }

    // Keyed on the task and its answer, so the wrapper is rebuilt when either changes and shows the
    // current task's input.
    var dynamicComposable by remember(task, answer) {
        mutableStateOf<@Composable () -> Unit>({ currentComposable() })
    }

    // Enables the next button only when the answer satisfies the task type's requirements
    when (task.taskHandler) {
        "FREE_TEXT_INFO_INPUT" -> {
            if (task.mandatory) {
                // Needs a non-null answer with a non-blank result, so whitespace-only text keeps
                // Next disabled.
                resultState.value = answer != null && answer.result?.isNotBlank() == true
            } else {
                resultState.value = true
            }
        }
        "SINGLE_CHOICE_INPUT" -> {
            if (task.mandatory) {
                // Valid if Other is chosen with non-blank other text, or a listed option is chosen
                // with a non-blank result. Other selected with empty text gives false.
                val many = answer?.isOtherOption == true && answer.resultOther?.isNotBlank() == true
                val single = answer?.isOtherOption == false && answer.result?.isNotBlank() == true
                resultState.value = many || single || (answer?.isOtherOption == true &&
                    answer.resultOther?.isNotBlank() == true && answer.result?.isNotBlank() == true)
            } else {
                resultState.value = true
            }
        }
        "MULTIPLE_CHOICE_INPUT" -> {
            if (task.mandatory) {
                resultState.value = answer?.let {
                    // Results equal to the localized Other label are ignored. So ["Other"] with
                    // blank resultOther fails, while ["A", "Other"] passes.
                    val otherOption = stringResource(R.string.jobs_single_choice_other)
                    val nonEmptyResults = (it.results?.filter { result -> result != otherOption })?.isNotEmpty() == true
                    nonEmptyResults || (it.isOtherOption && it.resultOther?.isNotBlank() == true)
                } ?: false
            } else {
                resultState.value = true
            }
        }
        "INTEGER_INFO_INPUT" -> {
            // Integer tasks require integerValueDTO; the !! throws when it is absent. The range is
            // min..max inclusive.
            val range = (if (task.taskValueDTO != null && task.taskValueDTO?.integerValueDTO != null) {
                (task.taskValueDTO!!.integerValueDTO!!.min..task.taskValueDTO!!.integerValueDTO!!.max)
            } else null)!!
            val valToCheck = answer?.result
            // Blank text is accepted only for optional tasks. Any non-blank text must pass
            // isValidIntRange whether or not the task is mandatory.
            val valid = if (task.mandatory) {
                valToCheck?.isNotBlank() == true && isValidIntRange(range, valToCheck)
            } else {
                valToCheck.isNullOrBlank() || isValidIntRange(range, valToCheck)
            }
            resultState.value = valid
        }
        "DOUBLE_INFO_INPUT" -> {
            // Same rule as the integer branch, but doubleValueDTO is required and the text goes
            // through DecimalFormatter.standardDecimal before isValidDoubleRange.
            val range = (if (task.taskValueDTO != null && task.taskValueDTO?.doubleValueDTO != null) {
                (task.taskValueDTO!!.doubleValueDTO!!.min..task.taskValueDTO!!.doubleValueDTO!!.max)
            } else null)!!
            val typed = answer?.result
            val valid = if (task.mandatory) {
                typed?.isNotBlank() == true && isValidDoubleRange(range, DecimalFormatter().standardDecimal(typed))
            } else {
                typed.isNullOrBlank() || isValidDoubleRange(range, DecimalFormatter().standardDecimal(typed))
            }
            resultState.value = valid
        }
        "IMAGE_INFO_INPUT" -> {
            if (task.mandatory) {
                // A mandatory photo task needs at least one stored photo result.
                resultState.value = answer?.results?.isNotEmpty() == true
            } else {
                resultState.value = true
            }
        }
        "SIGNATURE_INFO_INPUT" -> {
            if (task.mandatory) {
                // Needs both a stored signature and a non-blank signee name; either one alone
                // keeps Next disabled.
                resultState.value =
                    (answer?.signature?.signature?.isNotBlank() == true) &&
                        (answer.signature?.signeeName?.isNotBlank() == true)
            } else {
                resultState.value = true
            }
        }
        else -> {}
    }

    // Read from the view model's saved state. Missing keys fall back to empty strings, so the top
    // bar shows blank lines.
    val currentJob = workFlowViewModel.savedStateHandle.get<String>("current_job") ?: ""
    val selectedAction = workFlowViewModel.savedStateHandle.get<String>("selected_action") ?: ""

    // Pinned behaviour keeps the top bar fixed while the content scroll is connected to it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    // System and navigation bar padding is applied here. contentWindowInsets is zero so the
    // Scaffold adds no second inset to the content.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .systemBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            JobWorkflowTaskTopBar(
                jobTitle = currentJob,
                selectedAction = selectedAction,
                showExitDialog = showExitDialog,
                onCloseClick = { onCloseClick() })
        },
        bottomBar = {
            NextCountingBottomBar(
                resultState = resultState,
                progressCount = progressCount,
                totalCount = totalCount,
                task = task,
                // The answer is saved, then the next task or, after the last one, the summary opens.
                onNextTask = JobTaskWorkflowPageTaskSaved(answer, workFlowViewModel, onNavigateToSummary),
                onPreviousTask = JobTaskWorkflowPagePreviousTask(workFlowViewModel, onCloseClick)
            )
        },
        contentWindowInsets = WindowInsets(0.dp)
    ) { innerPadding ->
        JobWorkflowTaskContent(
            Modifier
                .consumeWindowInsets(innerPadding)
                .padding(innerPadding),
            dynamicComposable
        )
    }
}

/**
 * Sets the single-choice selection during composition. The stored result wins if its taskKey
 * matches this task. Otherwise an Other answer selects the Other label, and in any other case
 * nothing is selected.
 */
@Composable
private fun UpdateSingleUserChoice(answer: TaskAnswer?, task: TaskDTO, anUserInput: MutableState<String>) {
    if (answer?.result != null && answer.taskKey == task.key) {
        anUserInput.value = answer.result
    } else if (answer?.isOtherOption == true) {
        anUserInput.value = stringResource(R.string.jobs_single_choice_other)
    } else {
        anUserInput.value = ""
    }
}

/**
 * Two-line centered title showing the job and action, a close button that toggles the shared exit
 * flag, and the leave dialog shown while that flag is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JobWorkflowTaskTopBar(
    jobTitle: String,
    selectedAction: String,
    showExitDialog: MutableState<Boolean>,
    onCloseClick: () -> Unit
) {
    CenterAlignedTopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.newBackground),
            titleContentColor = colorResource(R.color.newTextPrimary)),
        title = {
            Box(
                Modifier
                    .height(68.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = jobTitle,
                        style = newSubTitle1
                    )
                    Text(
                        text = selectedAction,
                        style = newBody2
                    )
                }

                // The confirm button does nothing extra here, so the driver stays in the workflow.
                // Only the leave button runs onCloseClick.
                if (showExitDialog.value) {
                    AlertDialogCompose(
                        title = stringResource(R.string.jobs_leave_workflow_title, jobTitle),
                        description = stringResource(R.string.jobs_leave_task_description),
                        confirmButtonText = stringResource(R.string.jobs_continue, jobTitle),
                        dismissButtonText = stringResource(R.string.jobs_leave),
                        openDialog = showExitDialog,
                        onConfirmClick = {},
                        onDismissClick = onCloseClick
                    )
                }

                // The close icon is pinned to the end of the title area, inset by the screen
                // guideline.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                    0.dp, 0.dp,
                    dimensionResource(R.dimen.screen_guideline_size), 0.dp),
                    contentAlignment = Alignment.TopEnd) {
                    IconButton(
                        onClick = {
                            showExitDialog.value = !showExitDialog.value
                        },
                        content = { Icon(imageVector = Icons.Filled.Close, stringResource(R.string.jobs_leave)) }
                    )
                }
            }
        }
    )
}

/**
 * Scrolling container for the remembered task widget from JobTaskWorkflowPage. The two horizontal
 * paddings add up: 16dp plus the guideline size.
 */
@Composable
fun JobWorkflowTaskContent(modifier: Modifier = Modifier, dynamicComposable: @Composable () -> Unit) {
    Column(
        modifier
            .testTag("jobWorkflowTaskColumn")
            .fillMaxSize()
            .background(colorResource(R.color.newBackground))
            .padding(16.dp, 0.dp)
            .padding(dimensionResource(R.dimen.screen_guideline_size), 0.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        dynamicComposable()
        // Bottom space so the last input is not flush against the bottom bar when scrolled to the
        // end.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 0.dp, 0.dp, 16.dp))
    }
}

/**
 * Shows the completed count, a progress bar, and back and next buttons. It changes the caller's
 * progressCount before calling the task callbacks.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
fun NextCountingBottomBar(
    resultState: MutableState<Boolean>,
    progressCount: MutableState<Int>,
    totalCount: MutableState<Int>,
    task: TaskDTO,
    onNextTask: (TaskDTO) -> Unit,
    onPreviousTask: (TaskDTO) -> Unit
) {
    // When the keyboard is open, the bar shrinks from 150dp to 80dp and drops the count and
    // progress bar, leaving only the buttons.
    val isKeyboardVisible = WindowInsets.isImeVisible
    BottomAppBar(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .height(if (isKeyboardVisible) 80.dp else 150.dp)
            .shadow(16.dp),
        containerColor = colorResource(R.color.newSurface),
        contentColor = colorResource(R.color.newTextPrimary),
        contentPadding = PaddingValues(16.dp, 0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.screen_guideline_size), 0.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // For example, 2 of 5 reads "2/5" followed by the completed label.
            val completedText =
                "${progressCount.value}/${totalCount.value} ${stringResource(R.string.count_completed)}"
            if (!isKeyboardVisible) {
                Text(
                    text = completedText,
                    style = newCaption,
                    color = colorResource(R.color.newTextPrimary)
                )
                // Progress is the completed fraction minus 0.005: 2/5 gives 0.395 and 5/5 gives
                // 0.995.
                LinearProgressIndicator(
                    progress = {
                        (progressCount.value / totalCount.value.toFloat()) - 0.005f
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.newPrimaryBlue),
                    trackColor = colorResource(R.color.newBackground),
                    strokeCap = StrokeCap.Round
                )
            }
            val backButtonInteractionState = pressedInteractionState(
                notPressedColorRes = R.color.newSurface,
                pressedColorRes = R.color.secondaryButtonPressedBackground
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The back button is left out on the first task, matching the BackHandler, which
                // opens the exit dialog there.
                if (!task.firstTask) {
                    // Decrements the local count before calling onPreviousTask, so the figure
                    // updates at once. It is enabled whenever the count is 0 or more.
                    OutlinedButton(
                        modifier = Modifier
                            .testTag("jobWorkflowTaskBackButton")
                            .wrapContentHeight()
                            .height(48.dp)
                            .padding(16.dp, 0.dp, 0.dp, 0.dp)
                            .weight(1f),
                        enabled = progressCount.value >= 0,
                        border = BorderStroke(1.dp, colorResource(R.color.newPrimaryBlue)),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = backButtonInteractionState.color,
                            contentColor = colorResource(R.color.newPrimaryBlue),
                            disabledContentColor = colorResource(R.color.newTextDisabled)
                        ),
                        onClick = {
                            progressCount.value = progressCount.value - 1
                            onPreviousTask(task)
                        },
                        interactionSource = backButtonInteractionState.interactionSource,
                        content = { Text(text = stringResource(R.string.back)) }
                    )
                }
                val nextButtonInteractionState = pressedInteractionState(
                    notPressedColorRes = R.color.newPrimaryBlue,
                    pressedColorRes = R.color.primaryButtonPressedBackground
                )
                // Enabled only when the answer is valid and the count has not passed the total.
                // The count rises only while below the total, so with total 3 a tap at 3 stays at
                // 3 but still calls onNextTask.
                Button(
                    modifier = Modifier
                        .testTag("jobWorkflowTaskNextButton")
                        .wrapContentHeight()
                        .padding(16.dp, 0.dp)
                        .height(48.dp)
                        .weight(1f),
                    enabled = progressCount.value <= totalCount.value && resultState.value,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = nextButtonInteractionState.color,
                        contentColor = colorResource(R.color.newTextOnColour),
                        disabledContainerColor = colorResource(R.color.newDisabled),
                        disabledContentColor = colorResource(R.color.newTextDisabled)
                    ),
                    onClick = {
                        if (progressCount.value < totalCount.value) {
                            progressCount.value = progressCount.value + 1
                        }
                        onNextTask(task)
                    },
                    interactionSource = nextButtonInteractionState.interactionSource,
                    content = { Text(text = stringResource(R.string.next)) }
                )
            }
        }
    }
}

/**
 * Empty preview body, so the preview pane shows a blank surface.
 */
@Preview(showBackground = true)
@Composable
fun myPreview() { }
