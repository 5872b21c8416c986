/*
 * Drives the photo grid and signature area of a job details screen through a view binding it is
 * handed. Callers set the photos view model and parent activity, then call updateBinding, which
 * stores the job, context and binding and installs a read-only PhotoAdditionAdapter in the grid.
 * After that, addPhotos and removePhotos change the view model's displayed images and push a fresh
 * copy into that adapter. addSignature reveals the signature views and loads the image with Glide.
 */
package com.lorvarix.driverapp.ontime.interfaces

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.R
import com.lorvarix.driverapp.base.BaseActivity
import com.lorvarix.driverapp.databinding.FragmentOntimeJobDetailsBinding
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel
import com.lorvarix.driverapp.vehiclechecks.adapter.PhotoAdditionAdapter
import com.lorvarix.smartdrive.fragment.JobResult
import org.koin.core.component.KoinComponent

private const val TAG = "AWS_tag"

class OnTimeJobDetailsImpl : OnTimeJobDetailsListener, KoinComponent {


    lateinit var context: Context
    private lateinit var job: JobResult
    lateinit var activity: OnTimeActivity
    lateinit var photosViewModel: OntimePhotosViewModel
    lateinit var binding: FragmentOntimeJobDetailsBinding


    override fun setPhotoViewModel(photosViewModel: OntimePhotosViewModel) {
        this.photosViewModel = photosViewModel
    }

    override fun setparentActivity(activity: OnTimeActivity) {
        this.activity = activity
    }

    private fun setPhotos() {
        Logger.d(TAG, "setPhotos")
        val adapter = PhotoAdditionAdapter(binding.photosGrid.context, null, isReadOnly = true)
        binding.photosGrid.adapter = adapter
        binding.photosGrid.visibility = View.VISIBLE
    }

    override fun addPhotos(photoId: String) {
        Logger.d(TAG, "addPhotos $photoId")
        // Returns quietly if setPhotoViewModel was never called, but binding is not checked, so
        // updateBinding must already have run.
        if (!this::photosViewModel.isInitialized) return
        photosViewModel.addToDisplayedImages(photoId)
        (binding.photosGrid.adapter as PhotoAdditionAdapter)
                .apply {
                    // Hands the adapter a new ArrayList copy of the view model's list rather than
                    // the list itself.
                    setPhotos(ArrayList(photosViewModel.displayedImages))
                    setActivity(this@OnTimeJobDetailsImpl.activity as BaseActivity)
                }

        binding.photoWrapper.visibility = View.VISIBLE
        binding.btnAddPhoto.visibility = View.GONE
        resizePhotoGridIfNeeded()
    }

    private fun resizePhotoGridIfNeeded() {
        val adapter = binding.photosGrid.adapter
        val totalElements = adapter?.count ?: 0
        val params = binding.photosGrid.layoutParams
        // More than three photos switch the grid to the two-line height: four photos give
        // grid_photos_height_2_lines, three give grid_photos_height_1_line, and a missing adapter
        // counts as zero.
        if (totalElements > 3) {
            params.height = binding.photosGrid
                    .resources.getDimensionPixelSize(R.dimen.grid_photos_height_2_lines)
        } else {
            params.height = binding.photosGrid
                    .resources.getDimensionPixelSize(R.dimen.grid_photos_height_1_line)
        }
        // Assigning the params back makes the view apply the new height.
        binding.photosGrid.layoutParams = params
    }

    override fun addSignature(signatureId: String) {
        // Ignored until updateBinding has stored a binding.
        if (!this::binding.isInitialized) return

        binding.signatureWrapper.visibility = View.VISIBLE
        binding.signatureImage.visibility = View.VISIBLE
        binding.icEditSignature.visibility = View.VISIBLE
        binding.btnAddSignature.visibility = View.GONE

        // The signature id is the Glide load model, and a signature keyed on the current time
        // gives each call a new cache key, so the same model is loaded again instead of coming
        // from Glide's cache.
        Glide.with(context.applicationContext)
            .asBitmap()
            .load(signatureId)
            .signature(ObjectKey(System.currentTimeMillis()))
            .optionalFitCenter()
            .into(binding.signatureImage)
    }

    override fun removePhotos(photoId: String) {
        // Unlike addPhotos this has no initialization check, so setPhotoViewModel and
        // updateBinding must have run first.
        photosViewModel.removeFromDisplayedImages(photoId)
        (binding.photosGrid.adapter as PhotoAdditionAdapter).setPhotos(ArrayList(photosViewModel.displayedImages))
    }

    override fun clearPhotosInAdapter() {
        photosViewModel.clearPhotos()
    }


    override fun updateBinding(job: JobResult, context: Context, detailBinding: FragmentOntimeJobDetailsBinding) {
        Logger.d(TAG, "updateBinding")
        this.job = job
        this.context = context
        this.binding = detailBinding
        setPhotos()



    }

    fun alterPhotosWrapper(containsPhotos: Boolean) {
        Logger.d(TAG, "alterPhotosWrapper")
        // Does nothing before updateBinding.
        if (!this::binding.isInitialized) return
        if (containsPhotos) {
            binding.photosGrid.visibility = View.VISIBLE
            binding.signatureDivider.visibility = View.VISIBLE
            binding.icEditPhotos.visibility = View.VISIBLE
        } else {
            binding.photosGrid.visibility = View.GONE
            binding.signatureDivider.visibility = View.GONE
            binding.icEditPhotos.visibility = View.GONE
        }
    }

    fun removeAllPhotos() {
        (binding.photosGrid.adapter as PhotoAdditionAdapter).apply {
            // Only empties the adapter; the view model's displayed images stay as they are.
            setPhotos(ArrayList())
        }
    }




}
