/*
 * Registers an update checker and eleven ViewModels with Koin by filling a Module that the caller
 * passes to invoke. Each registration points at a lambda stored in a property of this same object.
 * Each lambda takes the resolving Scope and a ParametersHolder, and builds its type by pulling its
 * constructor arguments from the scope. Nothing is built while the module is being filled. A
 * lambda runs only when Koin resolves its type, so a missing dependency shows up at that point
 * rather than when the module loads.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.analyticslogging.Logger
import com.lorvarix.driverapp.vehiclechecks.viewmodel.SummaryViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.UploadProgressViewModel
import com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckMonitorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Implementing Function1<Module, Unit> lets the object itself stand in for a module-building
 * block: the caller supplies the Module and invoke fills it.
 */
internal object LoginModule : Function1<Module, Unit> {
    override fun invoke(
        module: Module,
    ) {
        // Logs a verbose message tagged LibInit each time the module is filled, before any
        // definition is added.
        Logger.v("LibInit", "loginModule")
        // With single, Koin keeps one DriverAppUpdateChecker per container. It is created on the
        // first request and shared by every later get.
        module.single(definition = com.lorvarix.driverapp.di.LoginModule.driverAppUpdateCheckerDefinition)
        // A viewModel definition is tied to the Android ViewModel store. Each owner gets its own
        // instance, which survives configuration changes, instead of sharing a singleton.
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.loginViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.homeViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.openDefectsViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.vehicleChecksViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.vehicleCheckSubmissionViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.vehicleCheckMonitorViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.summaryViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.uploadProgressViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.vehicleAssignmentViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.assetsUsageViewModelDefinition)
        module.viewModel(definition = com.lorvarix.driverapp.di.LoginModule.photoSavedStateViewModelDefinition)
    }

    /**
     * Takes no dependencies and ignores both lambda arguments. Because it is registered as single,
     * it runs at most once per container.
     */
    val driverAppUpdateCheckerDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.base.DriverAppUpdateChecker = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.base.DriverAppUpdateChecker()
    }

    /**
     * Each scope.get() resolves by the type of the constructor parameter in that position. Both
     * types need definitions in the container, or resolution throws when this ViewModel is first
     * requested.
     */
    val loginViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.login.viewmodel.LoginViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.login.viewmodel.LoginViewModel(
            scope.get(),
            scope.get(),
        )
    }

    val homeViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.home.viewmodel.HomeViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.home.viewmodel.HomeViewModel(
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Built with no injected dependencies. None of the definitions in this object read the
     * parameters passed at injection time.
     */
    val openDefectsViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.vehiclechecks.viewmodel.OpenDefectsViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.vehiclechecks.viewmodel.OpenDefectsViewModel()
    }

    val vehicleChecksViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleChecksViewModel()
    }

    /**
     * Needs three definitions resolvable from the scope, one for each constructor argument type.
     */
    val vehicleCheckSubmissionViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckSubmissionViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckSubmissionViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Has the same signature as the other definitions but is written with inferred lambda
     * parameters and the imported short class name. Its two arguments come from the scope like the
     * rest.
     */
    val vehicleCheckMonitorViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.vehiclechecks.viewmodel.VehicleCheckMonitorViewModel =
        { scope, parameters ->
            VehicleCheckMonitorViewModel(
                scope.get(),
                scope.get(),
            )
        }

    /**
     * Takes a single scope dependency, written as a one-line lambda.
     */
    val summaryViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.vehiclechecks.viewmodel.SummaryViewModel =
        { scope, parameters -> SummaryViewModel(scope.get()) }

    val uploadProgressViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.vehiclechecks.viewmodel.UploadProgressViewModel =
        { scope, parameters -> UploadProgressViewModel(scope.get()) }

    val vehicleAssignmentViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.home.viewmodel.VehicleAssignmentViewModel()
    }

    /**
     * Both constructor arguments are resolved from the scope by their declared types.
     */
    val assetsUsageViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.vehiclestats.AssetsUsageViewModel(
            scope.get(),
            scope.get(),
        )
    }

    /**
     * Takes its SavedStateHandle from the scope.
     */
    val photoSavedStateViewModelDefinition: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel = {
            scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder,
        ->
        com.lorvarix.driverapp.common.viewmodel.PhotoSavedStateViewModel(scope.get())
    }
}
