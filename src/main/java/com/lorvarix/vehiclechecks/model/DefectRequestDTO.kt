/*
 * Holds the nullable fields a defect request carries: description, photo ids, status and two
 * flags.
 */
package com.lorvarix.vehiclechecks.model

data class DefectRequestDTO(
    val causedByOther: Boolean?,
    val description: String?,
    val photoIds: List<String>?,
    val safeToDrive: Boolean?,
    val status: String?
)
