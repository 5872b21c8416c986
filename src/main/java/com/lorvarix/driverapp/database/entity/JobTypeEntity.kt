/*
 * Holds one job type and its attached resources as a mutable data class.
 */
package com.lorvarix.driverapp.database.entity

/**
 * Only id is non-null; resources starts as an empty list, and every other field starts as null.
 */
data class JobTypeEntity(
    var id: String = "",
    var label: String? = null,
    var description: String? = null,
    var global: Boolean? = null,
    var used: Boolean? = null,
    var disabled: Boolean? = null,
    var key: String? = null,
    var earliestStartTime: Long? = null,
    var latestStartTime: Long? = null,
    var duration: String? = null,
    var notes: String? = null,
    var sendJobReportOnCompletion: Boolean? = null,
    var resources: List<JobTypeResourceEntity>? = emptyList(),
)
