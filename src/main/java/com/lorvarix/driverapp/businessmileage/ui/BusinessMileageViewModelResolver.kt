/*
 * Turns Koin view model lookup into a plain function value so the fragment can resolve its
 * BusinessMileageViewModel lazily. Each call reads the store owner, extras and parameters anew,
 * and the returned instance is whatever the owner's view model store holds for that class and
 * qualifier.
 */
package com.lorvarix.driverapp.businessmileage.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorvarix.driverapp.businessmileage.viewmodel.BusinessMileageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class BusinessMileageViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BusinessMileageViewModel {
    override fun invoke(): BusinessMileageViewModel {
        return resolveViewModel(
            vmClass = BusinessMileageViewModel::class,
            viewModelStore = owner().viewModelStore,
            extras = extrasProducer?.invoke()
                ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
