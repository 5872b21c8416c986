/*
 * Describes one resource that carries a jobTypeId; every string field defaults to empty rather
 * than null.
 */
package com.lorvarix.driverapp.database.entity

data class JobTypeResourceEntity(
    var name: String = "",
    var fileType: String? = "",
    var storageUrl: String? = "",
    var uploadUrl: String? = "",
    var status: String? = "",
    var jobTypeId: String = "",
)
