/*
 * Describes one checklist issue read from JSON and turns it into the database Issue entity.
 * toIssueDB passes the fields through in constructor order. It keeps photo and notes only when
 * their requirement string exactly matches the name of a PhotoRequirement or NotesRequirement
 * constant, and otherwise stores null for them.
 */
package com.lorvarix.vehiclechecks.model

import com.lorvarix.vehiclechecks.database.entity.Issue
import com.lorvarix.vehiclechecks.utils.NotesRequirement
import com.lorvarix.vehiclechecks.utils.PhotoRequirement
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IssueDTO(
    val description: String?,
    @Json(name = "id") val issueId: String,
    val name: String?,
    val priority: String?,
    val type: String?,
    val photo: Photo?,
    val notes: Notes?,
    var checkListIssueCreatorId: String = ""
) {

    fun toIssueDB() = Issue(
        description, issueId, name, priority, type, processPhotoOption(photo), processNoteOption(notes), checkListIssueCreatorId
    )

    private fun processPhotoOption(photo: Photo?): Photo? {
        photo?.let {
            //return the photo only if its requirement names a known PhotoRequirement,
            //else return null
            for (photoOption in PhotoRequirement.values()) {
                if (photoOption.name == it.photoRequirement) return photo
            }
        }
        return null
    }

    private fun processNoteOption(notes: Notes?): Notes? {
        notes?.let {
            // The match is case-sensitive against the constant names, so a requirement string that
            // differs only in letter case drops the notes. A null requirement never matches.
            for (photoOption in NotesRequirement.values()) {
                if (photoOption.name == it.notesRequirement) return notes
            }
        }
        return null
    }
}
