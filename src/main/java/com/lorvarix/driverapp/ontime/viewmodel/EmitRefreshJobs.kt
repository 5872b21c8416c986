package com.lorvarix.driverapp.ontime.viewmodel

import kotlinx.coroutines.yield

/**
 * It emits true then false, a pulse that leaves the flow reset to false. The yield lets collectors
 * see true before the reset (a StateFlow only hands on its latest value).
 */
internal suspend fun OnTimeViewModel.emitRefreshJobs() {
    this._refreshJobs.emit(true)
    yield()
    this._refreshJobs.emit(false)
}
