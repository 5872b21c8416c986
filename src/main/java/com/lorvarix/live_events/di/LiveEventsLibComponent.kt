/*
 * Makes implementers resolve their dependencies from LiveEventsLib's container instead of the
 * default Koin.
 */
package com.lorvarix.live_events.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface LiveEventsLibComponent: KoinComponent {
    override fun getKoin(): Koin = LiveEventsLib.koin
}
