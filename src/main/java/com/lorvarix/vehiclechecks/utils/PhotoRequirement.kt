/*
 * Four requirement levels, including DISABLED, matched by name ignoring case; unmatched or null
 * input returns null.
 */
package com.lorvarix.vehiclechecks.utils

enum class PhotoRequirement {
    REQUIRED,
    IF_DEFECT,
    OPTIONAL,
    DISABLED;

    companion object {
        fun byNameIgnoreCaseOrNull(input: String?): PhotoRequirement? {
            return values().firstOrNull { it.name.equals(input, true) }
        }
    }
}
