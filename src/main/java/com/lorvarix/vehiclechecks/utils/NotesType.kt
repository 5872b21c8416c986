/*
 * Two kinds, matched by name ignoring case, with null for unknown or null input.
 */
package com.lorvarix.vehiclechecks.utils

enum class NotesType {
    TEXT,
    NUMERIC;

    companion object {
        fun byNameIgnoreCaseOrNull(input: String?): NotesType? {
            return values().firstOrNull { it.name.equals(input, true) }
        }
    }
}
