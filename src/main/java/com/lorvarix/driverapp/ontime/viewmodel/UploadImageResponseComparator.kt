/*
 * Orders create-image mutation responses by how many images the returned job's attachments hold.
 */
package com.lorvarix.driverapp.ontime.viewmodel

import com.apollographql.apollo.api.Response
import com.lorvarix.smartdrive.CreateJobImageMutation

class UploadImageResponseComparator<T> : Comparator<Any> {

    /**
     * A null response, data or image list compares as null, which compareValues ranks below any
     * count.
     */
    override fun compare(a: Any?, b: Any?) = compareValues(
        ((a as Response<CreateJobImageMutation.Data>?)?.data()?.createJobImage()?.fragments()?.jobResult()?.attachments()?.fragments()?.jobAttachmentsResult()?.images()?.size),
        ((b as Response<CreateJobImageMutation.Data>?)?.data()?.createJobImage()?.fragments()?.jobResult()?.attachments()?.fragments()?.jobAttachmentsResult()?.images()?.size)

    )

}
