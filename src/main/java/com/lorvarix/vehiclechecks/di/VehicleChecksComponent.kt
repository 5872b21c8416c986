/*
 * Points KoinComponent lookups at the library's own Koin instance, VehicleChecksLib.koin.
 */
package com.lorvarix.vehiclechecks.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface VehicleChecksComponent : KoinComponent {
    override fun getKoin(): Koin = VehicleChecksLib.koin
}
