/*
 * Holds one vehicle-check issue report as nullable, mutable fields, filled through a fluent
 * builder. Callers chain setters on Builder, each of which returns the same builder, and then call
 * build to get an IssueRequest carrying the collected values.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import com.lorvarix.vehiclechecks.model.CheckResult
import com.lorvarix.vehiclechecks.model.DefectRequestDTO

/**
 * The constructor is private, so instances come only from Builder.build, but the fields stay var,
 * so callers can still change them after building.
 */
class IssueRequest private constructor(
    var checkResult: CheckResult? = CheckResult.N_A,
    var defect: DefectRequestDTO? = null,
    var description: String? = null,
    var issueId: String? = null,
    var name: String? = null,
    var success: Boolean? = null,
    var timestamp: String? = null,
    var photos: List<String>? = null,
    var notes: String? = null
) {
    data class Builder(
        private var checkResult: CheckResult? = CheckResult.N_A,
        private var defect: DefectRequestDTO? = null,
        private var description: String? = null,
        private var issueId: String? = null,
        private var name: String? = null,
        private var success: Boolean? = null,
        private var timestamp: String? = null,
        private var photos: List<String>? = null,
        private var notes: String? = null
    ) {
        /**
         * This setter takes a non-null CheckResult, so through the builder the result is either
         * the N_A default or a set value, never null.
         */
        fun checkResult(checkResult: CheckResult) = apply { this.checkResult = checkResult }
        fun defect(defect: DefectRequestDTO?) = apply { this.defect = defect }
        fun description(description: String?) = apply { this.description = description }
        fun issueId(issueId: String?) = apply { this.issueId = issueId }
        fun name(name: String?) = apply { this.name = name }
        fun success(success: Boolean?) = apply { this.success = success }
        fun timeStamp(timestamp: String?) = apply { this.timestamp = timestamp }
        fun photos(photos: List<String>?) = apply { this.photos = photos }
        fun notes(notes: String?) = apply { this.notes=notes }


        /**
         * Passes the builder's current values by position and leaves the builder usable; a second
         * build reuses the same photos list reference.
         */
        fun build() = IssueRequest(
            checkResult,
            defect,
            description,
            issueId,
            name,
            success,
            timestamp,
            photos,
            notes,

            )
    }
}
