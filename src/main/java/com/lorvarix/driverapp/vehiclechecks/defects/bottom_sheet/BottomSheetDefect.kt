/*
 * Shows a bottom-sheet dialog where the driver records a vehicle-check answer (an OK result or a
 * defect) with a note, photos and a roadworthy or non-roadworthy choice, then reports the result
 * to an OnDefectListener. The host calls setBottomSheetDefectsParams before showing it, and
 * onViewCreated builds the screen from those fields. Photos live in a PhotoAdditionAdapter and are
 * mirrored in a shared activity-scoped PhotoSavedStateViewModel under one state key. The confirm
 * button, dismiss, cancel and onStop paths each decide which photo files to delete and what state
 * to hand back to the listener.
 */
package com.lorvarix.driverapp.vehiclechecks.defects.bottom_sheet

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvarix.analyticslogging.Analytics
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ext.hideKeyboard
import com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel
import com.lorvarix.driverapp.databinding.BottomsheetVchDefectBinding
import com.lorvarix.driverapp.ontime.interfaces.OnTimePhotoListener
import com.lorvarix.driverapp.vehiclechecks.adapter.PhotoAdditionAdapter
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnDefectListener
import com.lorvarix.driverapp.vehiclechecks.interfaces.OnPhotoListener
import com.lorvarix.driverapp.vehiclechecks.model.IssueDefects
import com.lorvarix.driverapp.vehiclechecks.model.IssueState
import com.lorvarix.driverapp.vehiclechecks.photos.manager.PermissionsManager
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksActivity
import com.lorvarix.driverapp.vehiclechecks.ui.VehicleChecksParentActivity
import com.lorvarix.vehiclechecks.utils.NotesRequirement
import com.lorvarix.vehiclechecks.utils.NotesType
import com.lorvarix.vehiclechecks.utils.PhotoRequirement
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Suppress("DEPRECATION")
class BottomSheetDefect : BottomSheetDialogFragment() {
    private var _binding: BottomsheetVchDefectBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Set by the action button; tells onStop and the dismiss listener that the result was already
     * delivered, so no draft is saved and new photos are kept.
     */
    private var isConfirmed: Boolean = false
    /**
     * Index of the issue being edited, passed back to the listener so it can update the right row.
     */
    private var currentIssuePosition: Int = 0
    private var vchParentsActivity: VehicleChecksParentActivity? = null
    var listener: OnDefectListener? = null
    private var issueState: IssueState? = null
    private var noteType: NotesType? = null
    private var requiresPhoto: PhotoRequirement? = null
    private var requiresNote: NotesRequirement? = null
    /**
     * Three states: true is non-roadworthy, false is roadworthy, null means nothing chosen yet,
     * which keeps the action button disabled.
     */
    private var switchNonRoadWorthy: Boolean? = null
    private val photoSavedStateViewModel by activityViewModel<PhotoSavedStateViewModel>()
    /**
     * Text of the option the driver picked; it is compared with the OK and defect strings to
     * choose the layout and validation rules.
     */
    private var text: String = ""
    var permissionManager: PermissionsManager? = null
    /**
     * Photo paths added in this session, so only those are removed from the saved state when the
     * sheet closes.
     */
    private val tempPhotoList = mutableListOf<String>()
    /**
     * Set by the cancel listener so onStop reports null instead of saving a draft.
     */
    private var isCancelled: Boolean = false

    private val textWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Re-checks the action button after each edit, since a non-blank note can be
                // required.
                validateActionButton()
            }
        }

    private val onDeletePhotoListener =
        object : OnTimePhotoListener {
            override fun deletePhoto(fileName: String) {
                // Drops the photo from the shared saved state so it is not re-added when that
                // state is collected again.
                photoSavedStateViewModel.removeFromSavedState(fileName, "vehicle_checks_photos_to_upload_state")
                resizePhotoGridIfNeeded()
            }
        }

    private val onAddPhotoListener =
        object : OnPhotoListener {
            override fun onPhotoAdded(queryImageUrl: String) {
                // Adds the photo to the adapter, records it in the shared state and in
                // tempPhotoList, then resizes the grid, which also re-runs validation.
                val adapter = binding.photos.adapter as PhotoAdditionAdapter
                adapter.addPhotoUrl(queryImageUrl)
                photoSavedStateViewModel.saveStateForPhotoUploads(listOf(queryImageUrl), "vehicle_checks_photos_to_upload_state")
                tempPhotoList.add(queryImageUrl)
                resizePhotoGridIfNeeded()
            }

            override fun onRequestPhoto() {
                if (permissionManager == null) {
                    // Created lazily when the sheet was shown without setBottomSheetDefectsParams,
                    // which is the only other place it is set.
                    permissionManager = PermissionsManager(requireActivity())
                }

                // Only opens the image chooser when the permission check returns true; the context
                // must be a VehicleChecksParentActivity or the cast throws.
                if (permissionManager!!.checkPermissionsGrantedAndAsk(PermissionsManager.permissionCamera)) {
                    (context as VehicleChecksParentActivity).chooseImage()
                }
            }

            override fun onImagefilePathGenerated(imageUri: Uri, imagePath: String) {
                /* Required not to use*/
            }

            override fun onImageCancelled() {
                /* Required not to use*/
            }
        }

    /**
     * Must be called before the sheet is shown; these values are plain fields and are not written
     * to the saved bundle.
     */
    fun setBottomSheetDefectsParams(
        activity: VehicleChecksParentActivity,
        listener: OnDefectListener,
        issueState: IssueState?,
        checkedPosition: Int,
        text: String,
        requiresPhoto: PhotoRequirement?,
        requiresNote: NotesRequirement?,
        noteType: NotesType?
    ) {
        this.vchParentsActivity = activity
        this.listener = listener
        this.issueState = issueState
        this.currentIssuePosition = checkedPosition
        this.text = text
        this.requiresPhoto = requiresPhoto
        this.requiresNote = requiresNote
        this.noteType = noteType
        permissionManager = PermissionsManager(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A recreated instance would have lost the fields set by setBottomSheetDefectsParams,
            // so it closes itself right away.
            dismissAllowingStateLoss()
        }
    }

    override fun onStop() {
        // While the sheet is still open (neither confirmed nor cancelled), the current note,
        // photos and choice go to the listener as a draft bundle; otherwise null clears any
        // earlier draft.
        if (!isConfirmed && !isCancelled) {
            listener?.onDefectSaveState(preserveIssueState())
        } else {
            listener?.onDefectSaveState(null)
        }
        super.onStop()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the layout's own root is used as the sheet content.
        _binding = BottomsheetVchDefectBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Every list emitted by the shared saved state is replayed through onPhotoAdded while
            // the lifecycle is at least STARTED, restoring photos added before.
            photoSavedStateViewModel.photosUploadSavedStateVCH.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { photos ->
                photos.forEach { photo ->
                    onAddPhotoListener.onPhotoAdded(photo)
                }
            }
        }
        if (savedInstanceState != null) {
            // Restored with the same keys that preserveIssueState writes, so a saved draft can
            // rebuild position and choice.
            currentIssuePosition = savedInstanceState.getInt("Current_Issue_Position", 0)
            switchNonRoadWorthy = savedInstanceState.getBoolean("defect_dialog_is_non_road_worthy")
        } else {
            switchNonRoadWorthy = issueState?.isNonRoadWorthy
        }

        isConfirmed = false
        (activity as VehicleChecksActivity).photoForwardListener = onAddPhotoListener
        val issueTitle = issueState?.title ?: ""
        binding.tTitle.text = issueTitle

        val checkStateDefect = getString(R.string.vch_check_state_defect)
        // When the driver now picks defect but the stored issue was not a defect, the old
        // roadworthiness choice is cleared so they must choose again.
        if (text == checkStateDefect && issueState?.state != checkStateDefect) {
            switchNonRoadWorthy = null
        }
        if (switchNonRoadWorthy == true) {
            binding.nonRoadWorthyWrapper.isSelected = true
            binding.roadWorthyWrapper.isSelected = false
        } else if (switchNonRoadWorthy == false) {
            binding.nonRoadWorthyWrapper.isSelected = false
            binding.roadWorthyWrapper.isSelected = true
        } else {
            binding.nonRoadWorthyWrapper.isSelected = false
            binding.roadWorthyWrapper.isSelected = false
        }

        binding.eDescription.setText(issueState?.issueDefects?.description ?: "")
        binding.eDescription.addTextChangedListener(textWatcher)
        // Runs before the first validateActionButton call because, for an OK answer, it sets
        // switchNonRoadWorthy to false, which that check needs to be non-null.
        customizeViewBasedOnPhotoNoteReq()

        binding.nonRoadWorthyWrapper.setOnClickListener {
            binding.nonRoadWorthyWrapper.isSelected = true
            binding.roadWorthyWrapper.isSelected = false
            switchNonRoadWorthy = true
            validateActionButton()
            context?.let { ctx -> ctx.hideKeyboard(binding.root) }
            Analytics.trackEvent(requireContext(), Analytics.EVENT_NON_ROADWORTHY_DEFECT, "marked", "true")
        }

        binding.roadWorthyWrapper.setOnClickListener {
            binding.nonRoadWorthyWrapper.isSelected = false
            binding.roadWorthyWrapper.isSelected = true
            switchNonRoadWorthy = false
            validateActionButton()
            context?.let { ctx -> ctx.hideKeyboard(binding.root) }
            Analytics.trackEvent(requireContext(), Analytics.EVENT_NON_ROADWORTHY_DEFECT, "marked", "false")
        }

        validateActionButton()

        binding.bAction.setOnClickListener {
            // Photos removed in the adapter have their files deleted only once the answer is
            // confirmed.
            isConfirmed = true
            (binding.photos.adapter as PhotoAdditionAdapter).deletedPhotos.forEach { fileName ->
                File(fileName).delete()
            }
            binding.eDescription.removeTextChangedListener(textWatcher)
            // Falls back to the activity's listener when none was set.
            if (listener == null) listener = (activity as VehicleChecksActivity).onDefectListener
            // switchNonRoadWorthy == true turns the tri-state into a plain Boolean, so null is
            // reported as roadworthy.
            listener?.onDefectFinished(text, currentIssuePosition, binding.eDescription.text.toString(), switchNonRoadWorthy == true, (binding.photos.adapter as PhotoAdditionAdapter).photos)
            removeFilesfromPhotoSavedStateHandle()
            photoSavedStateViewModel.clearState("vehicle_checks_photos_to_upload_state")
            dismiss()
        }

        // The adapter is attached after the click handlers, so the first validateActionButton call
        // sees no adapter and counts zero photos.
        binding.photos.adapter = PhotoAdditionAdapter(requireContext(), onAddPhotoListener, onDeletePhotoListener)
        val photos = issueState?.issueDefects?.photos
        if (!photos.isNullOrEmpty()) {
            (binding.photos.adapter as PhotoAdditionAdapter).setPhotos(photos)
            // Existing issue photos are copied into the shared state so they survive until the
            // sheet closes.
            photoSavedStateViewModel.saveStateForPhotoUploads(photos, "vehicle_checks_photos_to_upload_state")
        }

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        dialog?.setOnDismissListener {
            // On close without confirming, both current and removed photos are checked, and only
            // files not among originalPhotos are deleted, so the issue's saved photos stay on
            // disk.
            if (!isConfirmed) {
                (binding.photos.adapter as PhotoAdditionAdapter).photos.forEach {
                    if (!(binding.photos.adapter as PhotoAdditionAdapter).originalPhotos.contains(it)) {
                        File(it).delete()
                    }
                }

                (binding.photos.adapter as PhotoAdditionAdapter).deletedPhotos.forEach {
                    if (!(binding.photos.adapter as PhotoAdditionAdapter).originalPhotos.contains(it)) {
                        File(it).delete()
                    }
                }
            }
            // Runs whether or not the answer was confirmed, so this sheet's photo state does not
            // leak into the next one opened.
            removeFilesfromPhotoSavedStateHandle()
            photoSavedStateViewModel.clearState("vehicle_checks_photos_to_upload_state")
            dismiss()
        }

        dialog?.setOnCancelListener {
            // Cancel sends null and sets isCancelled so the onStop that follows also sends null.
            listener?.onDefectSaveState(null)
            isCancelled = true
        }

        resizePhotoGridIfNeeded()
    }
    private fun customizeViewBasedOnPhotoNoteReq() {
        // If its not defect
        if (text == getString(R.string.vch_check_state_ok)) {
            binding.iconDefect.setImageResource(R.drawable.ic_vch_state_good_condition)

            if (requiresNote == NotesRequirement.OPTIONAL || requiresNote == NotesRequirement.IF_DEFECT) {
                binding.tNotesOptional.visibility = View.VISIBLE
            } else {
                binding.tNotesOptional.visibility = View.GONE
            }
            binding.tNonRoadWorthy.visibility = View.GONE
            binding.roadworthiness.visibility = View.GONE
            // OK answers have no roadworthiness row, so false is set for the validation check.
            switchNonRoadWorthy = false

            if (requiresPhoto == PhotoRequirement.OPTIONAL || requiresPhoto == PhotoRequirement.IF_DEFECT || requiresPhoto == null) {
                binding.tPhotoOptional.visibility = View.VISIBLE
            } else {
                binding.tPhotoOptional.visibility = View.GONE
            }
            if (requiresPhoto == PhotoRequirement.DISABLED) {
                setPhotosVisibility(View.GONE)
            } else {
                setPhotosVisibility(View.VISIBLE)
            }
        } else if (text == getString(R.string.vch_check_state_defect)) {
            // if defect
            binding.iconDefect.setImageResource(R.drawable.ic_vch_state_defect_found)
            // Defect answer: IF_DEFECT now counts as required, so only OPTIONAL or null keeps the
            // photo-optional label.
            binding.tNotesOptional.visibility = View.GONE

            if (requiresPhoto == PhotoRequirement.DISABLED) {
                setPhotosVisibility(View.GONE)
            } else {
                setPhotosVisibility(View.VISIBLE)
            }
            if (requiresPhoto == PhotoRequirement.OPTIONAL || requiresPhoto == null) {
                binding.tPhotoOptional.visibility = View.VISIBLE
            } else {
                binding.tPhotoOptional.visibility = View.GONE
            }
        }

        // Only NUMERIC gives a number keypad; any other or null type uses plain text. Text
        // matching neither option only gets this step.
        if (noteType == NotesType.NUMERIC) {
            binding.eDescription.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            binding.eDescription.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun setPhotosVisibility(visibility: Int) {
        binding.photos.visibility = visibility
        binding.tPhoto.visibility = visibility
        binding.tPhotoMax.visibility = visibility
    }

    private fun removeFilesfromPhotoSavedStateHandle() {
        if (tempPhotoList.isNotEmpty()) {
            // Loops over a copy, and the list is cleared after every entry is removed.
            val tempPhotos = ArrayList(tempPhotoList)
            tempPhotos.forEach {
                photoSavedStateViewModel.removeFromSavedState(it, "vehicle_checks_photos_to_upload_state")
            }
            tempPhotoList.clear()
        }
    }

    /**
     * Defect example: requiresPhoto IF_DEFECT, note "scratch", non-roadworthy chosen, adapter
     * count 1 gives disabled; count 2 gives enabled. For OK, only a REQUIRED rule enforces a note
     * or photos, so IF_DEFECT is ignored there.
     */
    private fun validateActionButton() {
        val ok = text == getString(R.string.vch_check_state_ok)
        val hasNote = !binding.eDescription.text.isNullOrBlank()
        // With no adapter attached yet the count is taken as zero.
        val photoCount = binding.photos.adapter?.count ?: 0

        if (!ok) {
            // The photo rule passes when photos are not demanded or the adapter count is above
            // one.
            val photoValid = (requiresPhoto != PhotoRequirement.REQUIRED && requiresPhoto != PhotoRequirement.IF_DEFECT) || photoCount > 1
            binding.bAction.isEnabled = hasNote && photoValid && switchNonRoadWorthy != null
        } else {
            val noteValid = requiresNote != NotesRequirement.REQUIRED || hasNote
            val photoValid = requiresPhoto != PhotoRequirement.REQUIRED || photoCount > 1
            binding.bAction.isEnabled = noteValid && photoValid && switchNonRoadWorthy != null
        }
    }

    private fun resizePhotoGridIfNeeded() {
        val items = binding.photos.adapter.count
        val params = binding.photos.layoutParams
        // Example: 4 adapter items exceed 3, so the two-line height is used; 3 or fewer use the
        // one-line height.
        if (items > 3) {
            params.height = resources.getDimensionPixelSize(R.dimen.grid_photos_height_2_lines) //max height (2 lines = 3+3 photos)
        } else {
            params.height = resources.getDimensionPixelSize(R.dimen.grid_photos_height_1_line)
        }
        binding.photos.layoutParams = params
        validateActionButton() //will show action button if there are photos
        // The counter uses the adapter's photo list, not its item count, e.g. two photos show "2/"
        // then MAX_PHOTOS and the label.
        val photoSize = (binding.photos.adapter as PhotoAdditionAdapter).photos.size
        // at most 6 photos can be attached
        binding.tPhotoMax.text = String.format("$photoSize/${PhotoAdditionAdapter.MAX_PHOTOS} %s", getString(R.string.vch_max_count_label))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not held.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.trackEvent(requireContext(), com.lorvarix.analyticslogging.Analytics.EVENT_ACTIVITY_FRAGMENT_DESTROYED)
    }

    private fun preserveIssueState(): Bundle {
        // Builds the draft bundle that onStop passes to the listener.
        val defects = IssueDefects(_binding?.eDescription?.text.toString(), (binding.photos.adapter as PhotoAdditionAdapter).photos)
        val args =
            bundleOf(
                "issue_defects" to defects,
                "issue_selected_option_text" to text,
                CURRENT_ISSUE_POSITION to currentIssuePosition
            )
        // Only written when a choice exists, so a missing key means no choice.
        switchNonRoadWorthy?.let { args.putBoolean("defect_dialog_is_non_road_worthy", it) }

        (binding.photos.adapter as PhotoAdditionAdapter).deletedPhotos.forEach {
            // Files for photos removed this session are deleted here, keeping originals, each time
            // a draft is saved.
            if (!(binding.photos.adapter as PhotoAdditionAdapter).originalPhotos.contains(it)) {
                File(it).delete()
            }
        }

        return args
    }

    companion object {
        /**
         * Same key read in onViewCreated to restore the issue position.
         */
        const val CURRENT_ISSUE_POSITION = "Current_Issue_Position"
        fun newInstance() = BottomSheetDefect()
    }
}
