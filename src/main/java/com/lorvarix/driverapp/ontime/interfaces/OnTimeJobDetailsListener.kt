/*
 * Contract through which a job details screen hands photos, a signature, its photos view model,
 * parent activity and binding to a helper. In OnTimeJobDetailsImpl the view model and binding
 * setters must come before the photo calls.
 */
package com.lorvarix.driverapp.ontime.interfaces

import android.content.Context
import com.lorvarix.driverapp.databinding.FragmentOntimeJobDetailsBinding
import com.lorvarix.driverapp.ontime.ui.OnTimeActivity
import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel
import com.lorvarix.smartdrive.fragment.JobResult

interface OnTimeJobDetailsListener {
    fun addPhotos(photoId:String)
    fun setPhotoViewModel(photosViewModel: OntimePhotosViewModel)
    fun setparentActivity(activity: OnTimeActivity)
    fun updateBinding(job: JobResult, context: Context, detailBinding: FragmentOntimeJobDetailsBinding)
    fun addSignature(signatureId: String)
    fun clearPhotosInAdapter()
    fun removePhotos(photoId: String)
}
