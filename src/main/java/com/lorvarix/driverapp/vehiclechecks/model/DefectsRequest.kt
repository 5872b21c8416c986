/*
 * Describes a defect payload that can only be created through Builder, because the constructor is
 * private.
 */
package com.lorvarix.driverapp.vehiclechecks.model

class DefectsRequest private constructor(
    val causedByOther: Boolean = true,
    var description: String = "",
    var photoIds: List<String> = emptyList(),
    var safeToDrive: Boolean = false,
    val status: String = "NA"
) {
    /**
     * causedByOther and status have no chained setter, so they keep true and "NA" unless given to
     * this constructor; description, photoIds and safeToDrive are the fields callers normally
     * change.
     */
    data class Builder(
        private val causedByOther: Boolean = true,
        private var description: String = "",
        private var photoIds: List<String> = emptyList(),
        private var safeToDrive: Boolean = false,
        private val status: String = "NA"
    ) {
        fun description(description: String) = apply { this.description = description }
        fun safeToDrive(safeToDrive: Boolean) = apply { this.safeToDrive = safeToDrive }
        fun photoIds(photoIds: List<String>) = apply { this.photoIds = photoIds }
        /**
         * Arguments are positional, so their order must match the private constructor's parameter
         * order.
         */
        fun build() = DefectsRequest(
            causedByOther, description, photoIds, safeToDrive, status
        )
    }
}
