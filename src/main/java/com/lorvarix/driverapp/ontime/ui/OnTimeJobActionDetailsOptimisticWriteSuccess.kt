/*
 * After a job result is written, picks one photo operation by whether uploads and deletes are
 * pending, waits half a second, refetches the driver's jobs and closes the sheet.
 */
package com.lorvarix.driverapp.ontime.ui

import com.lorvarix.smartdrive.fragment.JobResult
import kotlinx.coroutines.delay

internal suspend fun OnTimeJobActionDetailsBottomSheetFragment.optimisticWriteSuccess(jobResult: JobResult) {
  // There are four cases: both pending, uploads only, deletes only, or neither, which sends just
  // the signature.
  if (photosToUpload.isNotEmpty() && photosViewModel.photosToDelete.isNotEmpty()) {
    // Deletes are passed as a new list copied from photosToDelete.
    photosViewModel.uploadDeleteOperations(
      photosToUpload,
      mutableListOf<String>().apply { addAll(photosViewModel.photosToDelete) },
      updatedSignatureBitmap,
      jobResult,
    )
  } else if (photosToUpload.isNotEmpty() && photosViewModel.photosToDelete.isEmpty()) {
    photosViewModel.uploadPhotoAndSignatureOperations(
      photosToUpload,
      updatedSignatureBitmap,
      jobResult,
    )
  } else if (photosToUpload.isEmpty() && photosViewModel.photosToDelete.isNotEmpty()) {
    photosViewModel.deletePhotoAndSignatureOperations(
      photosViewModel.photosToDelete,
      updatedSignatureBitmap,
      jobResult,
    )
  } else {
    uploadSignature(jobResult)
  }

  delay(500)

  onTimeViewModel.fetchJobsForDriverAndVehicle(requireContext(), onTimeViewModel.getAssetId())
  dismiss()
}
