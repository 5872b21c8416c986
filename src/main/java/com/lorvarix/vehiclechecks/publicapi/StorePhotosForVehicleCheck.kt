/*
 * Saves a vehicle check's photo data through the repository in two writes, one after the other.
 */
package com.lorvarix.vehiclechecks.publicapi

import com.lorvarix.vehiclechecks.database.entity.PhotoIdsToUpload
import com.lorvarix.vehiclechecks.database.entity.PhotosToUpload
import com.lorvarix.vehiclechecks.repository.VehicleCheckListRepository

internal suspend fun storePhotosForVehicleCheck(
    repository: VehicleCheckListRepository,
    assetId: String,
    checkTemplateId: String,
    submittedDate: String,
    issueId: String,
    photoIds: List<String>,
    photoUUIds: List<PhotoIdsToUpload>
) {
    // The first write groups the photo ids with their asset, template, submission date and issue.
    // The second then stores the photoUUIds list as given.
    repository.insertPhotosForVehicleChecks(PhotosToUpload(assetId, checkTemplateId, submittedDate, issueId, photoIds))
    repository.insertPhotosIds(photoUUIds)
}
