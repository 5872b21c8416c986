/*
 * Describes the configuration of each backend service as one JSON object whose keys match the
 * property names, and Moshi generates its adapter because generateAdapter is set. Every property
 * has a default value. A missing key therefore produces a default-built section, or an empty
 * comment, instead of an error.
 */
package com.lorvarix.driverapp.configuration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnvironmentServicesConfig(
    @Json(name = "authService")
    val authService: AuthService = AuthService(),
    @Json(name = "awsAuth")
    val awsAuth: AwsAuth = AwsAuth(),
    @Json(name = "comment")
    val comment: String = "",
    @Json(name = "cwsService")
    val cwsService: CwsService = CwsService(),
    @Json(name = "evChargepointsService")
    val evChargepointsService: EvChargepointsService = EvChargepointsService(),
    @Json(name = "jobsService")
    val jobsService: JobsService = JobsService(),
    @Json(name = "vehicleChecksService")
    val vehicleChecksService: VehicleChecksService = VehicleChecksService(),
    @Json(name = "jobsAddOnService")
    val jobsAddOnService: JobsAddOnService = JobsAddOnService(),
    @Json(name = "smartTireService")
    val smartTireService: SmartTireService = SmartTireService(),
    @Json(name = "testService") val testService: TestService = TestService()
)
