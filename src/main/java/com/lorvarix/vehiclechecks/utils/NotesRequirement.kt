/*
 * Three requirement levels, looked up by name ignoring case; null or unmatched input yields null.
 */
package com.lorvarix.vehiclechecks.utils

enum class NotesRequirement {
    REQUIRED,
    IF_DEFECT,
    OPTIONAL;

    companion object {
        fun byNameIgnoreCaseOrNull(input: String?): NotesRequirement? {
            return values().firstOrNull { it.name.equals(input, true) }
        }
    }
}
