/*
 * A bottom sheet that captures a signer name and a drawn signature for one cached job, then either
 * saves the drawing as a JPEG and uploads it through the photos view model, or only records the
 * signer name. When the view is created, it collects the view model's signature map and, for the
 * entry whose key equals jobId, loads each stored file into the canvas and fills in the name. The
 * confirm button is enabled only while hasSignature is true and the name is not blank. setupViews
 * reads isEdit once, so callers set the edit flag, listener and forward flag before the view
 * exists.
 */
package com.lorvarix.driverapp.ontime.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordatia.doodlecanvaslibrary.DoodleCanvas
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.common.ext.hideKeyboard
import com.lorvarix.driverapp.databinding.FragmentSignatureDialogBinding
import com.lorvarix.driverapp.ontime.interfaces.SignatureListener
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel
import com.lorvarix.smartdrive.fragment.JobResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OnTimeJobSignatureBottomSheetFragment : BottomSheetDialogFragment() {
    private val photosViewModel: OntimePhotosViewModel by sharedViewModel()
    private val onTimeViewModel: OnTimeViewModel by sharedViewModel()
    private var _binding: FragmentSignatureDialogBinding? = null
    /**
     * True when the canvas reports a drawing or the single job already has a signature attachment;
     * the clear button resets it to false.
     */
    private var hasSignature: Boolean = false
    /**
     * Public, but setupViews and every matching signature emission overwrite it with the single
     * cached job for jobId.
     */
    var jobs = listOf<JobResult>()
    private var jobId: String = ""
    private val binding get() = _binding!!
    private var isEdit = false
    /**
     * When true, confirm only records the signer name and skips JPEG conversion and upload.
     */
    private var forwardSignatureProcessing = false
    private var signatureBitmap: Bitmap? = null
    private var signatureListener: SignatureListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty jobId when no "id" argument was supplied.
        jobId = arguments?.getString("id") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Reuses a binding that is already held instead of inflating a new view hierarchy.
        if (_binding == null) {
            _binding = FragmentSignatureDialogBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and restarts on each return
            // to that state, so the canvas and name are refilled with the latest map.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Keys are compared with jobId, and each value entry is turned into a file
                    // Uri, so every stored file for this job starts its own canvas load.
                    photosViewModel.signature.collect { value ->
                        for ((key, items) in value) {
                            for (item in items) {
                                if (key == jobId) {
                                    jobs =
                                        listOf(
                                            onTimeViewModel.getSingleCachedJobForMutation(jobId)!!,
                                        )
                                    displayBitmapInSignatureCanvas(
                                        signaturePhotoId = Uri.fromFile(item).toString(),
                                    )
                                    // A name already cached in signerNames takes priority over the
                                    // signer name stored on the job's attachment; if that chain
                                    // yields null, the field is emptied.
                                    if (photosViewModel.signerNames.isNotEmpty() &&
                                        photosViewModel.signerNames.containsKey(jobId)
                                    ) {
                                        binding.nameInput.setText(
                                            photosViewModel.signerNames[jobId],
                                        )
                                    } else {
                                        binding.nameInput.setText(
                                            jobs[0]
                                                .attachments()
                                                ?.fragments()
                                                ?.jobAttachmentsResult()
                                                ?.signature()
                                                ?.fragments()
                                                ?.signatureResult()
                                                ?.signerName() ?: "",
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isFitToContents = true
            // Opens fully expanded and sized to its content, so the whole form shows without
            // dragging.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        (dialog as BottomSheetDialog).setOnDismissListener {
            dismiss()
        }
        setupViews()
    }

    fun setSignatureListener(signatureListener: SignatureListener?) {
        this.signatureListener = signatureListener
    }

    fun setForwardSignatureProcessing(forwardSignatureProcessing: Boolean) {
        this.forwardSignatureProcessing = forwardSignatureProcessing
    }

    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    private fun displayBitmapInSignatureCanvas(
        signaturePhotoId: String,
    ) {
        // The time-based signature key gives every request a new cache identity, so a file
        // rewritten at the same path is decoded again instead of being served from Glide's cache.
        Glide
            .with(requireContext())
            .asBitmap()
            .load(signaturePhotoId)
            .signature(ObjectKey(System.currentTimeMillis()))
            .optionalFitCenter()
            .into(
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        try {
                            // After the stored image is drawn, the canvas output is kept as the
                            // current signature bitmap.
                            binding.signatureCanvas.loadSignatureBitmap(resource)
                            signatureBitmap = binding.signatureCanvas.getSignatureBitmap()
                        } catch (e: Exception) {
                            // Failures while loading the signature are ignored
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                },
            )
    }

    private fun setupViews() {
        binding.nameInput.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                requireContext().hideKeyboard(v)
            }
        }
        // The job is re-read from the view model cache here, before the initial hasSignature check
        // below.
        this.jobs = listOf(onTimeViewModel.getSingleCachedJobForMutation(jobId)!!)
        binding.signatureTitle.setText(
            if (isEdit) {
                R.string.ontime_signature_update
            } else {
                R.string.ontime_add_signature
            },
        )
        // For a new signature, the clear button stays hidden until the canvas reports a drawing.
        if (!isEdit) {
            binding.recycle.visibility = View.GONE
        }
        // The cursor shows only while the name field has focus.
        binding.nameInput.setOnFocusChangeListener { _, hasFocus ->
            binding.nameInput.isCursorVisible = hasFocus
        }

        binding.nameInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    // Not used
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Not used
                }

                // Confirm needs both a non-blank name and a signature; for example, typing "A"
                // with an empty canvas leaves it disabled.
                override fun afterTextChanged(s: Editable?) {
                    if (s!!.isBlank()) {
                        binding.btnConfirm.isEnabled = false
                    } else {
                        binding.btnConfirm.isEnabled = hasSignature
                    }
                }
            },
        )

        // Clears the drawing, lets the user draw again and hides and disables this button until
        // the next drawing is reported.
        binding.recycle.setOnClickListener { v ->
            requireContext().hideKeyboard(binding.nameInput)
            binding.recycle.visibility = View.GONE
            binding.signatureCanvas.clearCanvas()
            binding.signatureCanvas.canUserDraw(true)
            v.isEnabled = false
            hasSignature = false
        }

        // jobs holds exactly one entry here, so an existing signature attachment on that job
        // counts as a signature before anything is drawn.
        if (jobs.size == 1) {
            hasSignature = jobs[0].attachments()?.fragments()?.jobAttachmentsResult()?.signature() != null
        }
        // Sets the starting confirm state from hasSignature and whatever name is already in the
        // field.
        binding.btnConfirm.apply {
            if (hasSignature) {
                isEnabled = !binding.nameInput.text!!.isBlank()
            } else {
                isEnabled = false
            }
        }

        // The bitmap is read from the canvas again at click time, so redrawn strokes are included;
        // the sheet is dismissed right after the save work is started.
        binding.btnConfirm.setOnClickListener {
            this.signatureBitmap = binding.signatureCanvas.getSignatureBitmap()
            signatureListener?.onSignatureAdded(signatureBitmap)
            if (forwardSignatureProcessing) {
                updateSigner(jobs[0])
            } else {
                convertToJPGAndSubmit()
            }
            dismiss()
        }

        binding.btnReturn.setOnClickListener {
            dismiss()
        }

        binding.signatureCanvas.setDoodleListener(doodleListener, false)
        binding.signatureCanvas.setStrokeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.signature_stroke,
            ),
        )
    }

    /*
     * Convert the signatureBitmap to JPEG and save it locally,
     * then retrieve its path and upload it.
     * */
    private fun convertToJPGAndSubmit() {
        // Does nothing when no bitmap has been captured.
        signatureBitmap?.let { bitmap ->
            lifecycleScope.launch {
                // With several jobs, one JPEG is saved per job concurrently, and submitSignature
                // runs only if the whole group finishes without an exception; the individual save
                // results are not checked. With one job, submission needs a true result.
                if (jobs.size > 1) {
                    // Start a coroutine for each job and wait for all of them to finish
                    launch {
                        jobs
                            .map { jobResult ->
                                async {
                                    photosViewModel.signatureHandler.convertAndSaveToJPG(
                                        signatureBitmap!!,
                                        jobResult.id(),
                                    )
                                }
                            }.awaitAll()
                    }.invokeOnCompletion { cause: Throwable? ->
                        // calls when the launch{} is done.
                        cause?.let {} ?: run {
                            submitSignature()
                        }
                    }
                } else {
                    val result =
                        photosViewModel.signatureHandler.convertAndSaveToJPG(
                            bitmap,
                            jobId,
                        )
                    if (result) {
                        submitSignature()
                    }
                }
            }
        }
    }

    private fun submitSignature() {
        // Jobs with no saved signature path are skipped; the others are uploaded with the name
        // text exactly as typed, and their signer is updated.
        for (job in jobs) {
            val path =
                photosViewModel.signatureHandler.getCurrentSignatureUriPath(job.id())
            path?.let {
                photosViewModel.uploadSignature(
                    path,
                    job,
                    binding.nameInput.text
                        .toString(),
                )
                updateSigner(job)
            }
        }
    }

    /**
     * If signerNames already holds an entry for this fragment's jobId, that entry is replaced even
     * when job has another id. Otherwise the view model records the name under job.id(). In a
     * multi-job submit with the key present, every iteration rewrites the same entry.
     */
    private fun updateSigner(job: JobResult) {
        if (photosViewModel.signerNames.isNotEmpty() &&
            photosViewModel.signerNames.containsKey(
                jobId,
            )
        ) {
            photosViewModel.signerNames.replace(
                jobId,
                binding.nameInput.text
                    .toString(),
            )
        } else {
            photosViewModel.updateSigner(job.id(), binding.nameInput.text.toString())
        }
    }

    /**
     * Canvas callbacks that keep the hint, clear button, confirm button and frame background in
     * step with whether anything is drawn.
     */
    val doodleListener =
        object : DoodleCanvas.OnDoodleListener {
            override fun isDoodle(hasDoodle: Boolean) {
                // A drawing sets hasSignature but enables confirm only if a name is present; an
                // empty canvas disables confirm without resetting hasSignature.
                if (hasDoodle) {
                    context?.hideKeyboard(binding.root)
                    binding.nameInput.clearFocus()
                    binding.hint.visibility = View.GONE
                    binding.recycle.visibility = View.VISIBLE
                    binding.recycle.isEnabled = true
                    hasSignature = true
                    if (!binding.nameInput.text!!
                            .isBlank()
                    ) {
                        binding.btnConfirm.isEnabled = true
                    }
                    binding.signatureContainer.setBackgroundResource(R.drawable.outline_signature_canvas_background_focused)
                } else {
                    binding.hint.visibility = View.VISIBLE
                    binding.btnConfirm.isEnabled = false
                    binding.signatureContainer.setBackgroundResource(R.drawable.outline_signature_canvas_background)
                }
            }

            // Hides the hint and disables confirm whenever the canvas asks for controls to be
            // turned off.
            override fun disableUIControllers() {
                binding.hint.visibility = View.GONE
                binding.btnConfirm.isEnabled = false
            }
        }
}
