/*
 * Fetches an OnTimeAdapter from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, with the optional qualifier and parameters. No caching happens here, so whether calls
 * share one adapter depends on how the scope defines OnTimeAdapter.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import android.content.ComponentCallbacks
import com.lorvarix.driverapp.ontime.ui.adapter.OnTimeAdapter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OnTimeAdapterProvider(
    val childFragment : ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> OnTimeAdapter {
    override fun invoke(): OnTimeAdapter {

        val adapter: OnTimeAdapter =
             childFragment.getKoinScope().get(OnTimeAdapter::class, qualifier, parameters)

        return adapter
    }
}
