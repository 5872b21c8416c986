/*
 * Holds one vehicle check submission as an immutable object that can only be created through its
 * nested Builder. A caller chains Builder setters, each storing one value and returning the same
 * Builder, then calls build to copy the current values into a new request. Because the Builder
 * keeps its own mutable state, one Builder can produce several requests, and later setter calls
 * leave requests already built unchanged. toVehicleCheckRequestDTO then converts the request into
 * a VehicleCheckRequestDTO.
 */
package com.lorvarix.driverapp.vehiclechecks.model

import com.lorvarix.vehiclechecks.model.CheckResult
import com.lorvarix.vehiclechecks.model.ChecksRequestDTO

/**
 * The private constructor means every instance comes from Builder.build, so each field holds
 * either a Builder default or a value set through a setter.
 */
class VehicleCheckRequest private constructor(
    val assetId: String,
    val checkResult: CheckResult?,
    val checkTemplateId: String?,
    val checkTemplateName: String?,
    val checkedBy: String?,
    val checks: List<ChecksRequestDTO>,
    val cleanliness: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val odometer: Int?,
    val phoneNumber: String?,
    val submittedDate: String,
    val success: Boolean?,
    val untrackedVehicle: Boolean?,
    val vehicleType: String?,
    val note: String?,
    val minimumDuration: String?
) {
    /**
     * The defaults mirror the request's nullability: assetId and submittedDate start as empty
     * strings, checks starts as an empty list, cleanliness starts at 5, and every other field
     * starts as null.
     */
    data class Builder(
        private var assetId: String = "",
        private var checkResult: CheckResult? = null,
        private var checkTemplateId: String? = null,
        private var checkTemplateName: String? = null,
        private var checkedBy: String? = null,
        private var checks: List<ChecksRequestDTO> = listOf(),
        private var cleanliness: Int? = 5,
        private var latitude: Double? = null,
        private var longitude: Double? = null,
        private var odometer: Int? = null,
        private var phoneNumber: String? = null,
        private var submittedDate: String = "",
        private var success: Boolean? = null,
        private var untrackedVehicle: Boolean? = null,
        private var vehicleType: String? = null,
        private var note: String? = null,
        private var minimumDuration: String? = null
    ) {
        fun assetId(assetId: String) = apply { this.assetId = assetId }
        fun checkResult(checkResult: CheckResult?) = apply { this.checkResult = checkResult }
        /**
         * This setter takes a non-null String, so checkTemplateId stays null only if it is never
         * called; that matters because toVehicleCheckRequestDTO requires a non-null value.
         */
        fun checkTemplateId(checkTemplateId: String) = apply { this.checkTemplateId = checkTemplateId }
        fun checkTemplateName(checkTemplateName: String?) = apply { this.checkTemplateName = checkTemplateName }
        fun checkedBy(checkedBy: String?) = apply { this.checkedBy = checkedBy }
        fun checks(checks: List<ChecksRequestDTO>) = apply { this.checks = checks }
        /**
         * Passing null here replaces the default of 5, so the built request then carries no
         * cleanliness value.
         */
        fun cleanliness(cleanliness: Int?) = apply { this.cleanliness = cleanliness }
        fun latitude(latitude: Double?) = apply { this.latitude = latitude }
        fun longitude(longitude: Double?) = apply { this.longitude = longitude }
        fun odometer(odometer: Int?) = apply { this.odometer = odometer }
        fun phoneNumber(phoneNumber: String?) = apply { this.phoneNumber = phoneNumber }
        fun submittedDate(submittedDate: String) = apply { this.submittedDate = submittedDate }
        fun success(success: Boolean?) = apply { this.success = success }
        fun untrackedVehicle(untrackedVehicle: Boolean?) = apply { this.untrackedVehicle = untrackedVehicle }
        fun vehicleType(vehicleType: String?) = apply { this.vehicleType = vehicleType }
        fun note(note: String?) = apply { this.note = note }
        fun minimumDuration(minimumDuration: String?) = apply { this.minimumDuration = minimumDuration }

        /**
         * No field is validated here: an empty assetId or submittedDate, or a null checkResult,
         * passes straight into the request. The checks list reference is passed on as it is, not
         * copied.
         */
        fun build() = VehicleCheckRequest(
            assetId = assetId,
            checkResult = checkResult,
            checkTemplateId = checkTemplateId,
            checkTemplateName = checkTemplateName,
            checkedBy = checkedBy,
            checks = checks,
            cleanliness = cleanliness,
            latitude = latitude,
            longitude = longitude,
            odometer = odometer,
            phoneNumber = phoneNumber,
            submittedDate = submittedDate,
            success = success,
            untrackedVehicle = untrackedVehicle,
            vehicleType = vehicleType,
            note = note,
            minimumDuration = minimumDuration
        )
    }
}
