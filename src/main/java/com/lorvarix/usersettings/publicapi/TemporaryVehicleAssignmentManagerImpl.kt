/*
 * Wraps the temporary vehicle assignment API calls in executeServices and turns the resulting
 * AuthResultState into results for callers. The user settings are read once, when the manager is
 * built, and every call uses that snapshot's customerId, plus personId for update and delete. If
 * no settings were present at construction, each method returns the same Error without calling the
 * API.
 */
package com.lorvarix.usersettings.publicapi

import com.lorvarix.authentication.model.AuthResultState
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Loading
import com.lorvarix.authentication.model.Success
import com.lorvarix.authentication.repository.AuthServices
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.utils.Utils
import com.lorvarix.usersettings.vehicleassignment.model.Duration
import com.lorvarix.usersettings.vehicleassignment.model.VehicleTempDTO
import com.lorvarix.usersettings.vehicleassignment.network.TemporaryVehicleAssignmentApiService

class TemporaryVehicleAssignmentManagerImpl(
    private val assignmentApiService: TemporaryVehicleAssignmentApiService
) : AuthServices(), TemporaryVehicleAssignmentManager {

    /**
     * Read only at construction, so settings loaded later are not seen by this instance;
     * customerId and personId are force-unwrapped below and throw if null.
     */
    private val userSetting: PersonSettingsDTO? = SettingsLibs.settings().userSettings

    override suspend fun getVehicles(): AuthResultState<List<VehicleTempDTO>> {
        return userSetting?.let { userSettings ->
            val response = executeServices {
                assignmentApiService.getVehicles(userSetting.customerId!!)
            }
            // Only Success yields a value, the response's item list, which is null when data is
            // null; Error and Loading both become the generic Error.
            if (response is Success) Success(response.data?.items)
            else Error("Error retrieving Vehicles")
        } ?: Error("Can't retrieve user Id at this moment")
    }

    override suspend fun updateTemporaryVehicle(
        vehicleId: String,
        duration: Duration,
    ): AuthResultState<String> {
        return userSetting?.let { userSettings ->
            val response = executeServices {
                // The duration goes to the API as its name string, after the customer, person and
                // vehicle ids.
                assignmentApiService.updateTemporaryVehicle(
                    userSetting.customerId!!,
                    userSetting.personId!!,
                    vehicleId,
                    duration.name
                )
            }
            // Error bodies are passed through Utils.parseError; a fixed message is used if it yields null.
            // Any other state is returned as Loading.
            when (response) {
                is Success -> Success(response.data)
                is Error -> Error(Utils.parseError(moshi, response.error) ?: "Error updating temporary vehicle")
                else -> Loading
            }
        } ?: Error("Can't retrieve user Id at this moment")
    }

    override suspend fun deleteTemporaryVehicle(): AuthResultState<String> {
        return userSetting?.let { userSettings ->
            val response = executeServices {
                assignmentApiService.deleteTemporaryVehicle(
                    userSetting.customerId!!,
                    userSetting.personId!!
                )
            }
            // Unlike update, any Error here becomes the fixed code "12005" without parsing the
            // body; other non-Success states become Loading.
            when (response) {
                is Success -> Success(response.data)
                is Error -> Error("12005")
                else -> Loading
            }
        } ?: Error("Can't retrieve user Id at this moment")
    }
}
