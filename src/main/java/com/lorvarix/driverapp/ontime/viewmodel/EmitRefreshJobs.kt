package com.lorvarix.driverapp.ontime.viewmodel

/**
 * It emits true then false, a pulse that leaves the flow reset to false.
 */
internal suspend fun OnTimeViewModel.emitRefreshJobs() {
    this._refreshJobs.emit(true)
    this._refreshJobs.emit(false)
}
