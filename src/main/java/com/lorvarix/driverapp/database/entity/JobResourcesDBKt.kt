/*
 * Maps a stored job resource to JobResource, carrying title and link while dropping id.
 */
@file:JvmName("JobResourcesDBKt")

package com.lorvarix.driverapp.database.entity

import com.lorvarix.driverapp.ontime.model.JobResource

fun JobResourcesDB.toJobResource() =
    JobResource(
        title = title,
        link = link,
    )
