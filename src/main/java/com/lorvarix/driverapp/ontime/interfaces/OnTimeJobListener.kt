package com.lorvarix.driverapp.ontime.interfaces

/**
 * Called with the ids of the job item that was tapped.
 */
interface OnTimeJobListener {
    /**
     * Open OnTime action
     * Update the Job
     */
    fun onJobItemClicked(jobId: String, jobAssetId: String?)
}
