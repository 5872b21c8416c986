/*
 * Routes Koin lookups of implementers to the library's own Koin instance instead of the global
 * one.
 */
package com.lorvarix.authentication.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface AuthKoinComponent : KoinComponent {

    override fun getKoin(): Koin = AuthKoinContext.koin
}
