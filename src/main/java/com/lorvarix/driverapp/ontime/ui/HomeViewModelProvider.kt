/*
 * Fetches a HomeViewModel from the Koin scope of the given ComponentCallbacks each time it is
 * invoked, passing the optional qualifier and parameters. No ViewModelStore is involved, so the
 * instance returned depends only on how that scope provides HomeViewModel.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.ontime.ui

import android.content.ComponentCallbacks
import com.lorvarix.driverapp.home.viewmodel.HomeViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeViewModelProvider(
    private val fragment: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {

        val viewModel: HomeViewModel =
             fragment.getKoinScope().get(HomeViewModel::class, qualifier, parameters)

        return viewModel
    }
}
