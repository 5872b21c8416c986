package com.lorvarix.driverapp.ontime.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.fragment.findNavController
import com.lorvarix.driverapp.base.BaseFragment
import com.lorvarix.driverapp.ontime.task.widgets.JobTaskSummaryPage
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.currentKoinScope

class JobWorkflowTaskFragment : BaseFragment() {

  /**
   * Scoped to the hosting activity, so workflow state outlives this fragment and is shared with
   * the ViewModel resolved in setContent.
   */
  private val workflowTaskViewModel: WorkflowTaskViewModel by activityViewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (activity as OnTimeActivity).setFitSystemWindow(false)
    // Get the first task of the workflow
    workflowTaskViewModel.getFirstTask()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        // The hosting activity must be an OnTimeActivity, or this cast throws.
        val owner = androidx.compose.ui.platform.LocalContext.current as OnTimeActivity
        val vm = koinViewModel<WorkflowTaskViewModel>(
          viewModelStoreOwner = owner,
          scope = currentKoinScope(),
          extras = defaultExtras(owner)
        )
        val currentTask by vm.task.collectAsState()
        val currentTaskAnswer by vm.answer.collectAsState()
        val workflowTasks by vm.workflowsTasks.collectAsState()
        val workflowTaskAnswers by vm.workflowAnswers.collectAsState()
        val navController = androidx.navigation.compose.rememberNavController()
        // One dialog flag shared by the task page and the summary page.
        val openDialog = remember { mutableStateOf(false) }

        NavHost(
          navController = navController,
          startDestination = TaskScreen
        ) {
          // The task page only exists once a task has been loaded
          if (currentTask != null) {
            // The `currentTask!!` below relies on this null check; the graph is rebuilt when
            // currentTask changes.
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

  private fun onCloseClick() {
    workflowTaskViewModel.clearAnswers()
    (activity as OnTimeActivity).setFitSystemWindow(true)
    findNavController().navigateUp()
  }

  /**
   * Runs the UUID generation, uploads, job transition and counter reset in this order.
   * onCloseClick comes last because it clears the answers.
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
