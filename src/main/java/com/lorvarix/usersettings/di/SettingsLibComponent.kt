/*
 * Makes implementing classes resolve dependencies from SettingsLibs' own Koin container, not the
 * global one.
 */
package com.lorvarix.usersettings.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

public interface SettingsLibComponent : KoinComponent {

    override fun getKoin(): Koin {
        return SettingsLibs.koin
    }

}
