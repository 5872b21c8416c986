/*
 * Supplies a coroutine scope whose coroutines run on the default dispatcher.
 */
package com.lorvarix.authentication.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class AppCoroutineScope : CoroutineScope {

    private val job = Job()
    /**
     * Rebuilt on each access, yet always joined to the same job, which parents every coroutine
     * launched here.
     */
    override val coroutineContext: CoroutineContext
        get() = DispatcherProvider().default() + job
}
