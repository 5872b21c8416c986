package com.lorvarix.driverapp.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * CoroutineScope builder to connect to the appropiate job and dispatcher
 */
open class AppCoroutineScope: CoroutineScope{
    /**
     * Every launch shares this one Job, so one failing child cancels all its siblings.
     */
    private val job : CompletableJob = Job()
    override val coroutineContext : CoroutineContext
        get() = DispatcherProvider().main() + job
}
