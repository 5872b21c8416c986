/*
 * Hosts the on-time job screens: it picks the navigation start destination, opens bottom sheets
 * for job actions and signatures, and maps a selected action to a workflow sub-status. When the
 * launch intent carries an action and an OpenID token is stored, onCreate first requests jobs and
 * waits for the jobs flow before setting the navigation graph; otherwise it sets the graph at
 * once. The isNavigationDecided flag and the collector job make the flow collector stop deciding
 * once a graph has been set. Fragments call back in through public methods such as setActiveIds,
 * openJobAction and setJobCustomStateInput, which share the activeJobId and assetId kept here.
 */
package com.lorvarix.driverapp.ontime.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ui.PhotoActivity
import com.lorvarix.driverapp.database.entity.State
import com.lorvarix.driverapp.databinding.ActivityOntimeBinding
import com.lorvarix.driverapp.ontime.interfaces.SignatureListener
import com.lorvarix.driverapp.ontime.utils.JobChangeAction
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.security.BiometricPromptManager
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import com.lorvarix.smartdrive.fragment.JobResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnTimeActivity : PhotoActivity(), DialogInterface.OnDismissListener {
	private val onTimeViewModel: OnTimeViewModel by viewModel()
	private val workflowViewModel: WorkflowTaskViewModel by viewModel()
	private val permissionsManager = PermissionsManager(this)
	private val prefs: SharedPreferences by inject()

	private var intentAction: String? = null

	private lateinit var binding: ActivityOntimeBinding

	private var notificationIntent: Intent = Intent()
	private var navigationBundle: Bundle? = null
	private var intentJobId: String? = null
	/**
	 * Holds the last action passed to saveSelectedAction; it stays empty until that is called.
	 */
	var jobTransitionAction: String = ""
	private var job: Job? = null
	private var activeJobId: String? = null
	/**
	 * Comes from the launch intent, or an empty string if the extra is missing, and is later
	 * replaced by setActiveIds; outside code can only read it.
	 */
	var assetId: String = ""
		private set
	/**
	 * True from the moment openJobAction shows the action sheet until onDismiss runs for it.
	 */
	var jobTransitionDialogActive: Boolean = false
	/**
	 * Set by setNavigationGraph so that later emissions of the jobs flow are ignored.
	 */
	private var isNavigationDecided: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		enableEdgeToEdge()
		binding = ActivityOntimeBinding.inflate(layoutInflater)
		setContentView(binding.root)
		notificationIntent = intent
		intentJobId = intent.getStringExtra(ID)
		assetId = intent?.extras?.getString(ASSET_ID).orEmpty()

		intentAction = intent.action

		// With no intent action, getDestinationFragment falls to its else branch, so the job list
		// becomes the start destination without any fetch.
		if (intentAction != null && onTimeViewModel.getStoredOpenIdToken() != null) {
			Logger.d("AWS_tag", "OnTimeActivity fetching all jobs")
			onTimeViewModel.fetchJobsForDriverAndVehicle(this, assetId)
		} else {
			setNavigationGraph()
		}
		// The collector is launched on both paths. On the direct path, setNavigationGraph ran
		// while job was still null, so nothing was cancelled, but isNavigationDecided is already
		// true and every emission is ignored.
		job =
			this.lifecycleScope.launch {
				onTimeViewModel.jobs.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
					.cancellable().collect {
						if (!isNavigationDecided) {
							// Fall back to the job list when the requested job is not among the fetched jobs
							if (it.none { job -> job.id() == intentJobId }) {
								intentAction = ACTION_REFRESH_ONTIME_JOB_LIST
							}
							setNavigationGraph()
						}
					}
			}
		registerTransferService()
	}

	private fun registerTransferService() {
		// Registers the AWS transfer network loss handler for connectivity broadcasts so it can
		// see network changes; this is done on every onCreate.
		val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
		val receiver =
			TransferNetworkLossHandler.getInstance(applicationContext)
		registerReceiver(receiver, intentFilter)
	}

	fun setNavigationGraph() {
		val navHostFragment =
			supportFragmentManager.findFragmentById(
				R.id.nav_host_fragment,
			) as NavHostFragment
		val navController = navHostFragment.navController
		val ontimeActivityNavGraph =
			navController.navInflater.inflate(R.navigation.ontime_nav_graph)
		// getDestinationFragment may fill navigationBundle as a side effect, so it must run before
		// setGraph reads that bundle.
		ontimeActivityNavGraph.setStartDestination(getDestinationFragment())
		navController.setGraph(ontimeActivityNavGraph, navigationBundle)
		isNavigationDecided = true
		// When this is called from inside the collector, it cancels the collector's own coroutine,
		// so no further emissions are handled.
		job?.cancel()
	}

	private fun getDestinationFragment(): Int {
		return when (intentAction) {
			ACTION_NAVIGATE_TO_JOB_DETAILS -> {
				// The bundle maps the details action key to the action itself, together with the
				// job id. On the other branches navigationBundle is left as it was, null unless
				// set earlier.
				navigationBundle = bundleOf(ACTION_NAVIGATE_TO_JOB_DETAILS to intentAction, ID to intentJobId)
				R.id.onTimeJobDetailsFragment
			}

			ACTION_REFRESH_ONTIME_JOB_LIST -> {
				R.id.onTimeJobListFragment
			}

			else -> R.id.onTimeJobListFragment
		}
	}

	fun openJobAction(
		showPhotosOnly: Boolean,
	) {
		// Requires setActiveIds to have been called first; a null activeJobId makes the !! throw.
		openJobAction(activeJobId!!, "", "", "", showPhotosOnly, assetId)
	}

	fun openJobAction(
		jobId: String,
		action: String = "",
		label: String = "",
		driverNotes: String = "",
		showPhotosOnly: Boolean = false,
		assetId: String? = null,
	) {
		val jobActionFragment = OnTimeJobActionDetailsBottomSheetFragment()
		jobActionFragment.arguments =
			bundleOf(
				ID to jobId,
				JOB_CHANGE_ACTION to action,
				JOB_CHANGE_LABEL to label,
				DRIVER_NOTES to driverNotes,
				SHOW_PHOTOS_ONLY to showPhotosOnly,
				ASSET_ID to assetId,
			)
		// The activity is the dismiss listener, so onDismiss resets jobTransitionDialogActive when
		// this sheet closes.
		jobActionFragment.onDismissListener = this
		jobActionFragment.show(supportFragmentManager, JOB_ACTION_TAG)
		jobTransitionDialogActive = true
	}

	fun openJobSignature(jobId: String, signatureListener: SignatureListener? = null, forwardSignatureProcessing: Boolean = false, isEdit: Boolean) {
		val jobSignatureFragment = OnTimeJobSignatureBottomSheetFragment()
		jobSignatureFragment.arguments =
			bundleOf(
				ID to jobId,
			)
		// The listener and flags go through setters rather than the arguments bundle, which only
		// carries the job id.
		jobSignatureFragment.setSignatureListener(signatureListener)
		jobSignatureFragment.setForwardSignatureProcessing(forwardSignatureProcessing)
		jobSignatureFragment.setIsEdit(isEdit)
		jobSignatureFragment.show(supportFragmentManager, JOB_SIGNATURE_TAG)
	}

	fun setActiveIds(jobId: String, assetId: String) {
		this.activeJobId = jobId
		this.assetId = assetId
	}

	fun getActiveIds(): Pair<String?, String> {
		return Pair(activeJobId, assetId)
	}

	fun showNotificationPermissionIfNeeded() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissionsManager.checkPermissionsGrantedAndAsk(PermissionsManager.permissionNotification)
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray,
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)

		// A new PermissionsManager checks the grant results. If any notification permission was
		// denied, a dialog offers a shortcut to this app's system settings page.
		if (requestCode == REQUEST_CODE_NOTIFICATION_PERMISSION && !PermissionsManager(this).isAllPermissionsGranted(grantResults)
		) {
			androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle(R.string.app_name)
				.setMessage(R.string.permission_job_notification_explanation)
				.setPositiveButton(
					R.string.settings,
				) { dialog, which ->
					dialog.dismiss()
					val intent =
						Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					// A "package" scheme URI with this app's package name opens the details page
					// for this app.
					val uri =
						Uri.fromParts("package", packageName, null)
					intent.data = uri
					startActivity(intent)
				}
				.setNegativeButton(
					R.string.cancel,
				) { dialog, which ->
					dialog.cancel()
				}
				.show()
		}
	}

	fun retrieveJobWorkflows(jobs: List<JobResult>) {
		for (job in jobs) {
			// Jobs for which no workflow id is found are skipped, so no tasks are requested for
			// them.
			val workflowId = workflowViewModel.getWorkflowIdForJob(job)
			if (workflowId != null) {
				workflowViewModel.retrieveTasksForWorkflowAndSave(this, workflowId)
			}
		}
	}

	fun startWorkflowTasks() {
		Log.d("Driver App", "Navigating to Job task Fragment")
		findNavController(R.id.nav_host_fragment).navigate(R.id.jobWorkflowTaskFragment)
	}

	fun setJobCustomStateInput(action: String): Map<String, String> {
		val actionFromSelection = getJobActionStateFromSelectedAction(action)
		// Only the first State mapped to the resolved action is considered. An unresolved action
		// looks up a null key.
		val firstAction: State? = workflowViewModel.jobChangeActionStatesMap[actionFromSelection]?.firstOrNull()

		firstAction?.let {
			if (!it.subStatuses.isNullOrEmpty()) {
				// No sub-status that matches the action by actionLabel or label yields an empty map.
				val subStatus = it.subStatuses?.firstOrNull { first -> first.actionLabel == action || first.label == action } ?: return emptyMap()
				val subStatusWithIdAndLabel: Map<String, String> =
					mapOf(Pair(subStatus?.key ?: "", (if (!subStatus?.label.isNullOrBlank()) subStatus?.label else if (!subStatus?.actionLabel.isNullOrBlank()) subStatus?.actionLabel else "").orEmpty()))
				return subStatusWithIdAndLabel
			}
		}
		return emptyMap()
	}

	fun getJobActionStateFromSelectedAction(action: String): JobChangeAction? {
		// Workflow criteria take priority; JobChangeAction.getChangeAction is only a fallback when
		// they return null.
		val actionFromCriteria = workflowViewModel.retrieveJobActionFromSelectedAction(action)
		return if (actionFromCriteria != null) {
			actionFromCriteria
		} else {
			JobChangeAction.getChangeAction(this, action)
		}
	}

	fun saveSelectedAction(action: String) {
		jobTransitionAction = action
	}

	fun setFitSystemWindow(decorFit: Boolean = true) {
		WindowCompat.setDecorFitsSystemWindows(window, decorFit)
	}

	override fun onDismiss(dialog: DialogInterface) {
		jobTransitionDialogActive = false
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only a successful result from the authentication request updates the biometric
		// last-shown record.
		if (requestCode == REQUEST_CODE_AUTHENTICATION && resultCode == Activity.RESULT_OK) {
			BiometricPromptManager.setBiometricLastTimeShown(prefs)
		}
	}

	override fun onResume() {
		super.onResume()
	}

	override fun onPause() {
		// Recorded before super.onPause, each time the activity leaves the foreground.
		BiometricPromptManager.setBiometricLastTimeShown(prefs)
		super.onPause()
	}

	companion object {
		private const val JOB_ACTION_TAG = "OnTimeJobAction"
		private const val JOB_SIGNATURE_TAG = "OnTimeJobSignature"
		/**
		 * These strings are compared with the launch intent's action to choose the start
		 * destination.
		 */
		private const val ACTION_REFRESH_ONTIME_JOB_LIST = "refresh_ontime_job_list"
		private const val ACTION_NAVIGATE_TO_JOB_DETAILS = "navigate_to_job_details"
		private const val ID = "id"
		private const val ASSET_ID = "asset_id"
		private const val JOB_CHANGE_ACTION = "job_change_action"
		private const val JOB_CHANGE_LABEL = "job_change_label"
		private const val DRIVER_NOTES = "driver_notes"
		private const val SHOW_PHOTOS_ONLY = "show_photos_only"
		/**
		 * Matched in onRequestPermissionsResult to recognise the result of the notification
		 * permission request.
		 */
		private const val REQUEST_CODE_NOTIFICATION_PERMISSION = 400
		private const val REQUEST_CODE_AUTHENTICATION = 1138
	}
}
