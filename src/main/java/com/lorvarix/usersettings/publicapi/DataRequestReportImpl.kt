/*
 * Wraps the repository's journey and driver behaviour report calls as suspending functions that
 * answer only with success or failure. Each call suspends the caller, launches the request in the
 * app-wide scope on the default dispatcher, and resumes the caller from inside that job. It
 * resumes with true on Success, false on Error or when no user settings were loaded, and the
 * exception when the request throws. User settings are read once at construction and supply the
 * customer id for every request.
 */
package com.lorvarix.usersettings.publicapi

import com.lorvarix.authentication.coroutines.CoroutineDispatcherProvider
import com.lorvarix.authentication.model.Error
import com.lorvarix.authentication.model.Success
import com.lorvarix.usersettings.di.SettingsLibs
import com.lorvarix.usersettings.model.PersonSettingsDTO
import com.lorvarix.usersettings.model.ReportDateRangeDTO
import com.lorvarix.usersettings.repository.SettingsRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DataRequestReportImpl(
    private val settingsRepository: SettingsRepository,
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val appCoroutineScope: CoroutineScope
) : DataRequestReport {

    /**
     * Read once when the instance is built. If it is null then, every report call on this instance
     * returns false.
     */
    private val userSetting: PersonSettingsDTO? = SettingsLibs.settings().userSettings

    override suspend fun getJourneyReport(body: ReportDateRangeDTO): Boolean =
        suspendCancellableCoroutine { continuation ->
            userSetting?.let { userSettings ->
                appCoroutineScope.launch(dispatcherProvider.default()) {
                    try {
                        // A null customer id throws here, and the catch below passes that
                        // exception on to the caller.
                        val customerId = userSettings.customerId!!
                        // The body passed to the repository is still the method parameter. The new
                        // name only shadows it inside the branches.
                        when (val body = settingsRepository.getJourneyReport(customerId, body)) {
                            is Success<*> -> {
                                body.data
                                continuation.resume(true)
                            }

                            is Error -> {
                                body.error
                                continuation.resume(false)
                            }

                            else -> {}
                        }
                    } catch (thr: Exception) {
                        continuation.resumeWithException(thr)
                    }
                }
            } ?: continuation.resume(false)
        }

    override suspend fun getDriverBehaviourReport(body: ReportDateRangeDTO): Boolean =
        suspendCancellableCoroutine { continuation ->
            userSetting?.let { userSettings ->
                appCoroutineScope.launch(dispatcherProvider.default()) {
                    try {
                        val customerId = userSettings.customerId!!
                        when (val body =
                            settingsRepository.getDriverBehaviourReport(customerId, body)) {
                            is Success<*> -> {
                                body.data
                                continuation.resume(true)
                            }

                            is Error -> {
                                body.error
                                continuation.resume(false)
                            }

                            else -> {}
                        }
                    } catch (thr: Exception) {
                        continuation.resumeWithException(thr)
                    }
                }
            } ?: continuation.resume(false)
        }
}
