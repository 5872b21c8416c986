package com.lorvarix.driverapp.designv2.widgets

/**
 * The fields of a job that the jobs widget lists (time, title) and hands to the job details screen
 * (its ids).
 */
class JobResultSmall {
    var jobId: String? = null
    var personId: String? = null
    var assetId: String? = null
    var title: String? = null
    var address: String? = null
    var statusLabel: String? = null
    var scheduledStart: String? = null
    var actualStart: String? = null
}
