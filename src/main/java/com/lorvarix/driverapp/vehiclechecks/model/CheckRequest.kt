/*
 * Holds a check payload of topic id, topic and issue list, all nullable. The constructor is
 * private, so instances come only from Builder, whose setters each return the builder for
 * chaining.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import com.lorvarix.vehiclechecks.model.IssueRequestDTO

class CheckRequest private constructor(var topicId: String? = null,
                                       var topic: String? = null,
                                       var issues: List<IssueRequestDTO>? = null) {
    data class Builder(private var topicId: String? = null,
                       private var topic: String? = null,
                       private var issues: List<IssueRequestDTO>? = null) {

        fun topicId(topicId: String?) = apply { this.topicId = topicId }
        fun topic(topic: String?) = apply { this.topic = topic }
        fun issues(issues: List<IssueRequestDTO>?) = apply { this.issues = issues }
        /**
         * Any field left unset stays null, and the issues list reference is passed straight
         * through rather than copied.
         */
        fun build() = CheckRequest(topicId, topic, issues)
    }
}
