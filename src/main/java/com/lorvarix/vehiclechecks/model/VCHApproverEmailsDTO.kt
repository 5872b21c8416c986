/*
 * Pairs a person id with a list of email strings, both required.
 */
package com.lorvarix.vehiclechecks.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VCHApproverEmailsDTO(
    val personId: String,
    val emails: List<String>,
)
