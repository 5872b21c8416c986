package com.lorvarix.driverapp.ontime.interfaces

import com.lorvarix.driverapp.ontime.model.OfflineMutationTypeEnum
import com.lorvarix.smartdrive.fragment.JobResult

/**
 * Like OnTimeOfflineMutationEventListener, but also passes the mutation type and the job result
 * expected after it runs.
 */
interface OnTimeOfflineMutationWithTypeAndExpectedJobResult {
    /**
     * onMutationScheduledInOffline
     *
     * Offline mutation is scheduled that should be performed when online
     */
    fun onMutationScheduledInOffline(
        type: OfflineMutationTypeEnum, expectedJobResult : JobResult
    )
}
