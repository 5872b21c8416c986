/*
 * A bottom sheet where a driver confirms a job state change with notes, photos and a signature,
 * or, in photo-only mode, just edits a job's photos. onCreate takes the job id and lists from the
 * saved bundle or the arguments. onViewCreated starts collectors for thumbnails and the saved
 * signature path, then wires the views. New photos go into photosToUpload. Removed server photos
 * go into photosViewModel.photosToDelete. On confirm the code refreshes the job, then sends photo,
 * signature and state changes online, or writes the action offline and waits for the optimistic
 * listener. Dismissing discards local edits and clears the saved-state keys.
 */
package com.lorvarix.driverapp.ontime.ui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.RemoteConfigManager
import com.lorvarix.driverapp.common.ui.GridSpacingItemDecoration
import com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel
import com.lorvarix.driverapp.databinding.FragmentOntimeJobActionDetailsBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimePhotoListener
import com.lorvarix.driverapp.ontime.interfaces.SignatureListener
import com.lorvarix.driverapp.ontime.ui.adapter.PhotoGridAdapter
import com.lorvarix.driverapp.ontime.utils.JobChangeAction
import com.lorvarix.driverapp.ontime.utils.OptimisticHandler
import com.lorvarix.driverapp.ontime.utils.RecyclerDataObserver
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.convertFilePathToString
import com.lorvarix.driverapp.utility.convertStringPathToFile
import com.lorvarix.driverapp.utility.isOnline
import com.lorvarix.driverapp.utility.throttleClicking
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import com.lorvarix.smartdrive.fragment.JobResult
import com.lorvarix.smartdrive.type.JobStatus

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Open so subclasses can override setupViews and setupRecycler. The host activity must be an
 * OnTimeActivity, because several methods cast activity or context to it and would throw
 * ClassCastException otherwise.
 */
open class OnTimeJobActionDetailsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Inflated once in onCreateView and reused if already set; the binding getter throws a
     * NullPointerException if read while this is still null.
     */
    protected var _binding: FragmentOntimeJobActionDetailsBinding? = null

    protected val binding get() = _binding!!

    /**
     * Filled from the view model's job cache by jobId in setupViews and again on every confirm
     * tap; it stays null when the cache has no entry.
     */
    var job: JobResult? = null

    /**
     * Koin sharedViewModel and activityViewModel return instances scoped to the host activity, so
     * these three are shared with other screens; photoSavedStateViewModel below is scoped to this
     * fragment.
     */
    internal val photosViewModel: OntimePhotosViewModel by sharedViewModel()

    internal val onTimeViewModel: OnTimeViewModel by sharedViewModel()

    internal val workflowTaskViewModel: WorkflowTaskViewModel by activityViewModel()

    internal val photoSavedStateViewModel: PhotoSavedStateViewModel by viewModel()

    /**
     * Comes from the saved bundle key "id" after recreation, otherwise from the "id" argument, and
     * is empty if neither is present.
     */
    internal var jobId = ""
    private var driverNotes = ""
    private var selectedState: JobChangeAction? = null
    /**
     * Local image paths picked in this sheet that are not already on the job; they are kept across
     * recreation under PHOTOS_TO_UPLOAD.
     */
    internal val photosToUpload = mutableListOf<String>()
    /**
     * Paths of thumbnails that already belong to the job; deletePhoto uses this list to tell
     * server photos (queued for deletion) from local ones (deleted from disk).
     */
    internal val downloadedPhotos = mutableListOf<String>()
    /**
     * Starts as true, but onCreate always overwrites it with the "show_photos_only" argument,
     * which is false when missing.
     */
    internal var showPhotosEditOnly: Boolean = true
    /**
     * The newest signature bitmap; uploadSignature does nothing while this is null.
     */
    internal var updatedSignatureBitmap: Bitmap? = null
    private var currentConfirmedSignatureBitmap: Bitmap? = null

    /**
     * Set by addSignature only while blank, so the first non-blank path given to it stays until
     * the sheet is recreated.
     */
    internal var signatureSavedStatePath = ""
    private var stateJobTitle = ""
    private var action: String = ""
    private var label: String = ""
    internal var assetId: String? = null

    private var dataObserver: RecyclerDataObserver? = null
    var photoGridAdapter: PhotoGridAdapter? = null

    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore state
        if (savedInstanceState != null) {
            jobId = savedInstanceState.getString("id", "")
            val retrievedSignerName =
                savedInstanceState.getString("ontime_job_signer_name", "")
            // Only a non-blank name is written back, so a missing bundle entry never overwrites a
            // name already held by the shared view model.
            if (retrievedSignerName.isNotBlank()) {
                photosViewModel.signerNames[jobId] = retrievedSignerName
            }
            stateJobTitle = savedInstanceState.getString("title", "")
            // The lists of a new fragment instance start empty, so addAll restores exactly what
            // onSaveInstanceState stored.
            val photos = savedInstanceState.getStringArrayList(PHOTOS_TO_UPLOAD) ?: emptyList()
            photosToUpload.addAll(photos)
            val downloads = savedInstanceState.getStringArrayList(DOWNLOADED_PHOTOS) ?: emptyList()
            downloadedPhotos.addAll(downloads)
        } else {
            jobId = arguments?.getString("id") ?: ""
        }
        // Precondition: the arguments must carry job_change_action and job_change_label, or the !!
        // throws a NullPointerException.
        action = arguments?.getString("job_change_action")!!
        label = arguments?.getString("job_change_label")!!
        // Maps the action string to a JobChangeAction through the host activity; a null result
        // makes every selectedState check below false.
        selectedState = (activity as OnTimeActivity).getJobActionStateFromSelectedAction(action)
        driverNotes = arguments?.getString("driver_notes") ?: ""
        // getBoolean returns false for a missing key, and the elvis covers null arguments, so
        // photo-only mode only applies when the flag is set.
        showPhotosEditOnly = arguments?.getBoolean("show_photos_only") ?: false
        assetId = arguments?.getString("asset_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses an existing binding instead of inflating a second view tree.
        if (_binding == null) {
            _binding = FragmentOntimeJobActionDetailsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle relaunches this block each time the view reaches STARTED and cancels
        // it on STOP, so the collectors run only while the sheet is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launchOnTimeJobActions(this@OnTimeJobActionDetailsBottomSheetFragment)
                launch {
                    // Thumbnails are keyed by job id. Each file path for this job is added once,
                    // so a photo already on the job is later queued for server deletion instead of
                    // being deleted from disk.
                    photosViewModel.thumbnails.collectLatest { thumbnails ->
                        thumbnails[jobId]?.forEach { file ->
                            val path = file.convertFilePathToString()
                            if (!downloadedPhotos.contains(path)) {
                                downloadedPhotos.add(path)
                            }
                        }
                    }
                }

                launch {
                    // Blank paths are skipped; a non-blank one re-shows the saved signature after
                    // recreation.
                    photoSavedStateViewModel.signatureUploadSavedState.collectLatest { signaturePath ->
                        signaturePath.takeIf { it.isNotBlank() }?.let {
                            restoreSignatureState(it)
                        }
                    }
                }
            }
        }

        (activity as OnTimeActivity).photoForwardListener = addPhotoListener

        // A safe cast, so the behaviour tweaks are skipped if the dialog is not a
        // BottomSheetDialog; fit-to-contents plus expanded opens the sheet at full content height.
        val dialog = dialog as? BottomSheetDialog
        dialog?.behavior?.apply {
            isFitToContents = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        (this.dialog as BottomSheetDialog).setOnDismissListener {
            // Any dismissal of the dialog runs the discard clean-up before dismissing the
            // fragment.
            dismissCalled()
            dismiss()
        }
        // setupViews creates the adapter first, so resizePhotoGridIfNeeded reads a real item
        // count; with zero items the grid gets the one-line height.
        setupViews()
        resizePhotoGridIfNeeded()
    }

    /**
     * Throws away everything edited in this session: displayed images go back to the job's
     * thumbnails, cached photo files and the temporary signature path are removed, and all
     * saved-state keys are cleared. The external listener is then called with a null dialog.
     */
    private fun dismissCalled() {
        // Remove local edits
        resetDisplayedPhotos()
        // Delete photos from photo cache handler
        photosViewModel.deletePhotoFiles()
        // Remove stored signature path
        clearSignatureStatePath(signatureSavedStatePath)
        // Remove from Savedstate
        clearSavedStateHandles()
        onDismissListener?.onDismiss(null)
    }

    /**
     * Shows the signature from the given path, and loads its bitmap only when no signature bitmap
     * is held yet.
     */
    internal fun restoreSignatureState(savedStatePath: String) {
        if (savedStatePath.isNotBlank()) {
            addSignature(savedStatePath)
            restoredUpdatedSignatureBitmap(savedStatePath)
        }
    }

    /**
     * The bitmap loads asynchronously, so updatedSignatureBitmap stays null until Glide finishes;
     * a confirm before then uploads no signature.
     */
    private fun restoredUpdatedSignatureBitmap(savedStatePath: String) {
        if (updatedSignatureBitmap == null) {
            Glide.with(requireContext())
                .asBitmap()
                .load(savedStatePath)
                .into(
                    object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            updatedSignatureBitmap = resource
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // No action needed
                        }
                    }
                )
        }
    }

    /**
     * Hands the path to the photos view model, which owns the temporary signature files.
     */
    private fun clearSignatureStatePath(savedStatePath: String) {
        photosViewModel.clearTempSignaturePath(path = savedStatePath)
    }

    /**
     * Removes each pending upload and delete path one by one, then the signature, and finally
     * clears all three keys. This leaves no entry to restore on the next open.
     */
    private fun clearSavedStateHandles() {
        if (photosToUpload.isNotEmpty()) {
            photosToUpload.forEach {
                photoSavedStateViewModel.removeFromSavedState(
                    ImagePath = it,
                    keyName = "ontime_photos_to_upload"
                )
            }
        }
        if (!photosViewModel.photosToDelete.isNullOrEmpty()) {
            photosViewModel.photosToDelete.forEach {
                photoSavedStateViewModel.removeFromSavedState(
                    ImagePath = it,
                    keyName = "ontime_photos_to_delete"
                )
            }
        }
        photoSavedStateViewModel.removeSignatureFromSavedState()
        photoSavedStateViewModel.clearState("ontime_signature_to_upload")
        photoSavedStateViewModel.clearState("ontime_photos_to_upload")
        photoSavedStateViewModel.clearState("ontime_photos_to_delete")
    }

    /**
     * Shows the signature image and hides the sign button. The image is always loaded from
     * signatureSavedStatePath, which may differ from the argument if a path was already stored.
     */
    internal fun addSignature(signturePhotoId: String) {
        if (signatureSavedStatePath.isBlank()) {
            signatureSavedStatePath = signturePhotoId
        }
        binding.apply {
            signatureImage.visibility = View.VISIBLE
            btnSign.visibility = View.GONE
        }
        // The time-based ObjectKey changes Glide's cache key on each call, so a file rewritten at
        // the same path is shown fresh instead of from cache.
        Glide.with(requireContext())
            .asBitmap()
            .load(signatureSavedStatePath)
            .signature(ObjectKey(System.currentTimeMillis()))
            .placeholder(R.drawable.ic_edit)
            .optionalFitCenter()
            .into(binding.signatureImage)
    }

    /**
     * When the job has no thumbnail entry, both displayedImages and photosToDelete are left
     * unchanged.
     */
    private fun resetDisplayedPhotos() {
        val photos = photosViewModel.thumbnails.value[jobId]
        if (photos != null) {
            photosViewModel.displayedImages.apply {
                clear()
                addAll(photos.map { it.convertFilePathToString() })
            }
            photosViewModel.photosToDelete.clear()
        }
    }

    open fun setupViews() {
        // The job is read from the cache used for mutations; it may be null, which the title line
        // and the confirm handler both allow for.
        job = onTimeViewModel.getSingleCachedJobForMutation(jobId)
        Logger.d("AWS_tag", "OnTimeJobActionDetailsBottomSheetFragment job = onTimeViewModel.getSingleCachedJobForMutation(jobId)")
        if (!showPhotosEditOnly) {
            binding.apply {
                // Falls back to the title restored from the bundle. For example, label Complete
                // and title Drop 4 give Complete "Drop 4".
                actionJobTitle.text = "$label \"${job?.title() ?: stateJobTitle}\""

                driverNotes.setText(this@OnTimeJobActionDetailsBottomSheetFragment.driverNotes)

                // CANCEL and INCOMPLETE start with confirm disabled and the notes marked required;
                // setDriverNotesListener re-enables it if notes were prefilled.
                if (selectedState == JobChangeAction.CANCEL || selectedState == JobChangeAction.INCOMPLETE) {
                    driverNotesRequired.text = requireContext().resources.getString(R.string.ontime_required)
                    btnConfirm.isEnabled = false
                } else {
                    driverNotesRequired.text = requireContext().resources.getString(R.string.optional)
                    btnConfirm.isEnabled = true
                }
            }
        } else {
            updateLayoutToShowPhotosOnly()
        }

        // Order on confirm: check notes, detach the grid observer, refresh the job, send changes,
        // then clear the temporary signature path and saved state.
        binding.btnConfirm.setOnClickListener {
            // If the action is mandatory, ensure that the driver notes are not empty
            if (selectedState?.isNoteMandatory == true) {
                // Only empty text is rejected here, while the text watcher also disables confirm
                // for whitespace-only notes.
                if (binding.driverNotes.text!!.isEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        R.string.jobs_notes_mandatory,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
            }
            // Unregister from adapter observer before clearing adapter data
            dataObserver?.let {
                // Catches the IllegalStateException thrown when the observer is not registered, so
                // a second tap does not crash.
                try {
                    photoGridAdapter?.unregisterAdapterDataObserver(it)
                    photoGridAdapter?.stopUpdating = true
                } catch (e: IllegalStateException) {
                    /* Avoid reyclerview crash */
                }
            }
            // Prefer the latest cached job; give up if none is available
            val tempJob = onTimeViewModel.getSingleCachedJobForMutation(jobId)
            // A null cache result keeps the job already held; only when both are null does the tap
            // stop with a toast.
            tempJob?.let { job = it }
            if (job == null) {
                Toast.makeText(
                    requireContext(),
                    R.string.unable_to_connect,
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            // Photo-only mode never sends notes, a signature or a state change.
            if (showPhotosEditOnly) {
                if (isOnline(requireContext())) {
                    uploadPhotos(job!!)
                    deletePhotos(job!!)
                    dismiss()
                } else {
                    photoEditOfflineActions()
                }
            } else {
                // Online, attachments are sent before the state change and the sheet closes at
                // once.
                if (isOnline(requireContext())) {
                    uploadPhotos(job!!)
                    deletePhotos(job!!)
                    uploadSignature(job!!)
                    actionJob()
                    dismiss()
                } else {
                    // Offline, only the action is written and the sheet stays open;
                    // optimisticHandlerListener then decides about attachments and dismissal.
                    actionJob()
                }
            }
            // Clear the temporary signature path and saved states
            clearSignatureStatePath(signatureSavedStatePath)
            // Runs on every path that got past the null-job check, including the offline one,
            // before the optimistic listener has answered.
            clearSavedStateHandles()
        }
        // Return discards this session's edits, the same as dismissing the dialog.
        binding.btnReturn.setOnClickListener {
            dismissCalled()
            dismiss()
        }
        binding.btnAddPhoto.setOnClickListener {
            it.throttleClicking(600L)
            addPhotoListener.onRequestPhoto()
        }
        // Opens the signature screen for a new signature, with results forwarded to
        // signatureListener.
        binding.btnSign.setOnClickListener {
            it.throttleClicking(600L)
            (activity as OnTimeActivity).openJobSignature(jobId, signatureListener, forwardSignatureProcessing = true, isEdit = false)
        }
        // Loads the stored confirmed signature, then opens the signature screen in edit mode.
        binding.signatureImage.setOnClickListener {
            retrieveConfirmedStoredSignature()
            (activity as OnTimeActivity).openJobSignature(jobId, signatureListener, forwardSignatureProcessing = true, isEdit = true)
        }

        // Each call builds a new adapter and registers a new data observer.
        setupRecycler()
        setDriverNotesListener()
        setupSignatureCanvas()
    }

    /**
     * When uploads and deletions are both pending, they go as one combined request with a copy of
     * the delete list. Otherwise separate calls are made, and each does nothing on an empty list.
     * For example, two new photos and one removed gives one combined call, while two new and none
     * removed gives only the upload.
     */
    private fun photoEditOfflineActions() {
        if (photosToUpload.isNotEmpty() && photosViewModel.photosToDelete.isNotEmpty()) {
            val photosToDelete = mutableListOf<String>()
            photosToDelete.addAll(photosViewModel.photosToDelete)
            photosViewModel.uploadDeleteOperations(photosToUpload, photosToDelete, null, job!!)
        } else {
            uploadPhotos(job!!)
            deletePhotos(job!!)
        }
        dismiss()
    }

    /**
     * Writes the bitmap as a JPG keyed by the job id and uploads the resulting path, if one comes
     * back, against the fragment's job. The signer name defaults to empty.
     */
    internal fun uploadSignature(job: JobResult) {
        val id = job.id()
        updatedSignatureBitmap?.let {
            photosViewModel.signatureHandler.convertAndSaveToJPG(
                bitmap = it,
                jobId = id
            )
            val signatureUriPath = photosViewModel.signatureHandler.getCurrentSignatureUriPath(id)
            if (signatureUriPath != null) {
                photosViewModel.uploadSignature(
                    uri = signatureUriPath,
                    job = this.job!!,
                    signerName = photosViewModel.signerNames[id] ?: ""
                )
            }
        }
    }

    /**
     * Looks up the stored signature for jobId and loads it asynchronously into
     * currentConfirmedSignatureBitmap; nothing happens when no path exists.
     */
    private fun retrieveConfirmedStoredSignature() {
        val signatureUriPath = photosViewModel.signatureHandler.getCurrentSignatureUriPath(jobId)
        if (signatureUriPath != null) {
            Glide.with(requireContext())
                .asBitmap()
                .load(signatureUriPath)
                .into(
                    object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            currentConfirmedSignatureBitmap = resource
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            // No action needed
                        }
                    }
                )
        }
    }

    /**
     * A fresh UUID is generated before the calls. Starting a job that is still ASSIGNED sends
     * ACCEPT first and then START, both with the same notes. For example, ASSIGNED plus START
     * gives two calls, while IN-PROGRESS plus COMPLETE gives one.
     */
    private fun actionJob() {
        val customAttributes = (activity as OnTimeActivity).setJobCustomStateInput(action)
        onTimeViewModel.uuidGenerator.generateUUID()
        if (selectedState == JobChangeAction.START && job?.status() == JobStatus.ASSIGNED) {
            onTimeViewModel.actionJob(
                context = requireActivity(),
                jobId = jobId,
                notes = binding.driverNotes.text.toString(),
                selectedState = JobChangeAction.ACCEPT,
                customStateAction = customAttributes,
                jobChangeActionStatesMap = workflowTaskViewModel.jobChangeActionStatesMap,
                optimisticHandlerListener = optimisticHandlerListener
            )
        }
        onTimeViewModel.actionJob(
            context = requireActivity(),
            jobId = jobId,
            notes = binding.driverNotes.text.toString(),
            selectedState = selectedState,
            customStateAction = customAttributes,
            jobChangeActionStatesMap = workflowTaskViewModel.jobChangeActionStatesMap,
            optimisticHandlerListener = optimisticHandlerListener
        )
    }

    /**
     * A null bitmap is ignored. Otherwise a temporary JPG is written in the fragment's
     * lifecycleScope, and its path is stored under the signature key that clearSavedStateHandles
     * later clears.
     */
    private fun saveSignatureState(bitmap: Bitmap?) {
        bitmap?.let { convertedBitmap ->
            lifecycleScope.launch {
                photosViewModel.signatureHandler.convertAndSaveToJPG(
                    bitmap = convertedBitmap,
                    jobId = jobId,
                    temporary = true
                )
                val signatureUriPath =
                    photosViewModel.signatureHandler.getTempCurrentSignatureUriPath(jobId)
                photoSavedStateViewModel.saveStateForSignatureUpload(
                    signature = signatureUriPath,
                    keyName = "ontime_signature_to_upload"
                )
            }
        }
    }

    /**
     * Photo-only mode hides every signature view.
     */
    private fun setupSignatureCanvas() {
        if (showPhotosEditOnly) {
            binding.apply {
                signatureImage.visibility = View.GONE
                signatureTitle.visibility = View.GONE
                btnSign.visibility = View.GONE
            }
        }
    }

    private fun updateLayoutToShowPhotosOnly() {
        if (showPhotosEditOnly) {
            binding.apply {
                // The title reflects whether any images are shown: with none it reads as adding
                // photos, otherwise as updating them.
                actionJobTitle.text = if (photosViewModel.displayedImages.size > 0) {
                    getString(R.string.update_photos)
                } else {
                    getString(R.string.add_photos)
                }
                btnReturn.text = getString(R.string.cancel)
                signatureTitle.visibility = View.GONE
                btnSign.visibility = View.GONE
                driverNotesTitle.visibility = View.GONE
                driverNotesRequired.visibility = View.GONE
                driverNotes.visibility = View.GONE

                // The notes views are gone, so confirm is pinned below photoBarrier between the
                // title's start and photoMax's end to keep it placed.
                val params = btnConfirm.layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = actionJobTitle.id
                params.endToEnd = photoMax.id
                params.topToBottom = photoBarrier.id
                btnConfirm.layoutParams = params
            }
        }
    }

    /**
     * Prefilled notes enable confirm. After that the watcher only toggles the button for actions
     * whose notes are mandatory, so typing never disables confirm for optional ones.
     */
    private fun setDriverNotesListener() {
        binding.driverNotes.text?.let {
            if (it.isNotEmpty()) {
                binding.btnConfirm.isEnabled = true
            }
        }
        // Check for notes on mandatory jobs
        binding.driverNotes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                selectedState?.let {
                    if (it.isNoteMandatory) {
                        binding.btnConfirm.isEnabled = !s.isNullOrBlank()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not implemented
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not implemented
            }
        })
    }

    /**
     * Three-column grid. The adapter gets both photo listeners. The RecyclerDataObserver
     * registered here is the one the confirm handler unregisters.
     */
    open fun setupRecycler() {
        val context = requireContext()
        val gridLayoutManager = object : GridLayoutManager(context, 3) {}

        binding.addPhotosRecycler.layoutManager = gridLayoutManager
        binding.addPhotosRecycler.addItemDecoration(GridSpacingItemDecoration(3, 8, true, 0))
        photoGridAdapter = PhotoGridAdapter(context, addPhotoListener, onTimePhotoListener)
        binding.addPhotosRecycler.adapter = photoGridAdapter

        dataObserver = RecyclerDataObserver(binding.addPhotosRecycler, binding.btnAddPhoto)
        photoGridAdapter?.registerAdapterDataObserver(dataObserver!!)
    }

    /**
     * The photo is always added to the grid, the displayed list and the cache. It joins the upload
     * list only if it is neither queued already nor a downloaded photo, so restored or repeated
     * paths are not uploaded twice.
     */
    internal fun addPhotos(queryImageUrl: String) {
        (binding.addPhotosRecycler.adapter as PhotoGridAdapter).addPhotoUrl(
            queryImageUrl
        )
        photosViewModel.addToDisplayedImages(queryImageUrl)
        photosViewModel.addToPhotoCacheHandler(uri = queryImageUrl)

        if (!photosToUpload.contains(queryImageUrl) && !downloadedPhotos.contains(queryImageUrl)) photosToUpload.add(queryImageUrl)
    }

    /**
     * Four or more items use the two-line height, and up to three use one line. For example, 3
     * gives one line and 4 gives two. A missing adapter counts as 0.
     */
    internal fun resizePhotoGridIfNeeded() {
        val itemCount = binding.addPhotosRecycler.adapter?.itemCount ?: 0
        val layoutParams = binding.addPhotosRecycler.layoutParams

        if (itemCount > 3) {
            // If more than 3 items, set grid height to show 2 lines
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.grid_photos_height_2_lines)
        } else {
            // Otherwise set grid height to show a single line
            layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.grid_photos_height_1_line)
        }
        binding.addPhotosRecycler.layoutParams = layoutParams
    }

    /**
     * Also handed to the host activity as photoForwardListener, so picked images come back through
     * onPhotoAdded.
     */
    protected val addPhotoListener = object : OnPhotoListener {
        override fun onRequestPhoto() {
            // Disable the confirm button until the driver picks a photo
            binding.btnConfirm.isEnabled = false

            // The chooser opens only when the permission check returns true; the remote-config
            // flag decides whether the chooser is camera-only.
            if (PermissionsManager(requireContext()).checkPermissionsGrantedAndAsk(
                    PermissionsManager.permissionCamera
                )
            ) {
                val cameraOnly = RemoteConfigManager.getBoolean("feature_jobs_photo_from_camera_only")
                (this@OnTimeJobActionDetailsBottomSheetFragment.context as OnTimeActivity).chooseImage(cameraOnly)
            }
        }

        override fun onPhotoAdded(queryImageUrl: String) {
            addPhotos(queryImageUrl)
            // The path is saved once, so repeated callbacks for the same image add no duplicate
            // saved-state entries.
            if (!photoSavedStateViewModel.getSaveStateImagepath("ontime_photos_to_upload").contains(queryImageUrl)) {
                // Save to Savedstate for later retrieval
                photoSavedStateViewModel.saveStateForPhotoUploads(
                    photoUploads = listOf(queryImageUrl),
                    keyName = "ontime_photos_to_upload"
                )
            }
            resizePhotoGridIfNeeded()

            // Re-enable the button once a photo is added
            binding.btnConfirm.isEnabled = true
        }

        override fun onImagefilePathGenerated(imageUri: Uri, imagePath: String) {
            // Not implemented
        }

        override fun onImageCancelled() {
            // Re-enable the button even if no photo is added
            binding.btnConfirm.isEnabled = true
        }
    }

    /**
     * Handles removal of a photo from the grid.
     */
    protected val onTimePhotoListener = object : OnTimePhotoListener {
        // The path always leaves the display, the cache and the saved upload list, and is recorded
        // in the saved delete list. A local-only photo is then dropped from the uploads and its
        // file deleted. A downloaded photo is queued once for server deletion on confirm.
        override fun deletePhoto(fileName: String) {
            photosViewModel.removeFromDisplayedImages(uri = fileName)
            photosViewModel.removeFromPhotoCacheHandler(uri = fileName)

            photoSavedStateViewModel.removeFromSavedState(
                ImagePath = fileName,
                keyName = "ontime_photos_to_upload"
            )

            photoSavedStateViewModel.saveStateForOnTimePhotosToDelete(fileName)

            if (!downloadedPhotos.contains(fileName)) {
                photosToUpload.remove(fileName)
                // Delete the file from disk and remove it from upload list
                fileName.convertStringPathToFile().delete()
            } else if (!photosViewModel.photosToDelete.contains(fileName)) {
                photosViewModel.photosToDelete.add(fileName)
            }
            resizePhotoGridIfNeeded()
        }
    }

    /**
     * Does nothing when no photos are pending; the upload runs in the fragment's lifecycleScope.
     */
    private fun uploadPhotos(job: JobResult) {
        if (photosToUpload.isNotEmpty()) {
            lifecycleScope.launch {
                photosViewModel.uploadImage(uris = photosToUpload, job = job)
            }
        }
    }

    private fun deletePhotos(job: JobResult) {
        if (photosViewModel.photosToDelete.isNotEmpty()) {
            // Copies the shared delete list first, so later edits to it do not change the request
            // in flight.
            val photosToDelete = mutableListOf<String>()
            photosToDelete.addAll(photosViewModel.photosToDelete)
            lifecycleScope.launch {
                photosViewModel.deleteImages(uris = photosToDelete, job = job)
            }
        }
    }

    /**
     * Gets the result of the offline action write started by actionJob.
     */
    private val optimisticHandlerListener = object : OptimisticHandler.OptimisticHandlerListener {
        override fun optimisiticWriteSuccess(jobResult: JobResult) {
            // Offline, the action was written to the cache: the attachments follow on the expected
            // job, then the list is refreshed from the cache and the sheet closes.
            lifecycleScope.launch {
                optimisticWriteSuccess(jobResult)
            }
        }

        // On failure, photo changes are still sent with the current job, and the sheet closes.
        override fun optimisticWriteFailure() {
            uploadPhotos(job!!)
            deletePhotos(job!!)
            dismiss()
        }
    }

    /**
     * Each resume refreshes the jobs for this asset without forcing, so newly attached photos can
     * appear as thumbnails.
     */
    override fun onResume() {
        super.onResume()
        Logger.d("AWS_tag", "OnTimeJobActionDetailsBottomSheetFragment fetching jobs with assetId: $assetId for fresh attachments")
        onTimeViewModel.fetchJobsForDriverAndVehicle(requireActivity(), assetId = assetId, force = false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent(context = requireContext(), event = Analytics.EVENT_ACTIVITY_FRAGMENT_DESTROYED)
    }

    /**
     * Keys match the reads in onCreate. The lists are copied into ArrayLists for the bundle. A
     * null title is read back as the empty default.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("id", jobId)
        outState.putString("ontime_job_signer_name", photosViewModel.signerNames[jobId])
        outState.putString("title", job?.title())
        outState.putStringArrayList(PHOTOS_TO_UPLOAD, ArrayList(photosToUpload))
        outState.putStringArrayList(DOWNLOADED_PHOTOS, ArrayList(downloadedPhotos))
        super.onSaveInstanceState(outState)
    }

    /**
     * Receives the signature drawn on the signature screen.
     */
    private val signatureListener = object : SignatureListener {
        // Keeps the bitmap for upload, shows it in place of the sign button, and writes a
        // temporary copy to saved state; saving is skipped for a null bitmap.
        override fun onSignatureAdded(bitmap: Bitmap?) {
            updatedSignatureBitmap = bitmap

            binding.apply {
                signatureImage.visibility = View.VISIBLE
                btnSign.visibility = View.GONE
            }
            Glide.with(requireContext())
                .asBitmap()
                .load(bitmap)
                .into(binding.signatureImage)

            saveSignatureState(bitmap)
        }
    }

    /**
     * PHOTOS_TO_UPLOAD and DOWNLOADED_PHOTOS are the bundle keys for the two path lists.
     */
    companion object {
        const val PHOTOS_TO_UPLOAD = "pending_photos_to_upload"
        const val DOWNLOADED_PHOTOS = "downloaded_photos"
        const val PHOTO_MAX = 6
    }
}
