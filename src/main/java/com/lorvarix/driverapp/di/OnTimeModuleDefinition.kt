// Definitions are registered directly through Koin's published internal module API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.lorvarix.driverapp.di

import androidx.lifecycle.SavedStateHandle
import com.lorvarix.analyticslogging.Logger
import com.lorvarix.authentication.coroutines.AppCoroutineScope
import com.lorvarix.authentication.di.AuthKoinContext
import com.lorvarix.driverapp.common.workmanager.UploadManager
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobDetailsListener
import com.lorvarix.driverapp.ontime.interfaces.OnTimeJobListener
import com.lorvarix.driverapp.ontime.repository.PhotoRepository
import com.lorvarix.driverapp.ontime.repository.WorkflowPhotoHandlerRepository
import com.lorvarix.driverapp.ontime.repository.WorkflowRepository
import com.lorvarix.driverapp.ontime.ui.adapter.OnTimeAdapter
import com.lorvarix.driverapp.ontime.utils.OptimisticHandler
import com.lorvarix.driverapp.ontime.utils.PhotoCacheHandler
import com.lorvarix.driverapp.ontime.utils.SignatureHandler
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeMonitorViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OnTimeViewModel
import com.lorvarix.driverapp.ontime.viewmodel.OntimePhotosViewModel
import com.lorvarix.driverapp.ontime.viewmodel.WorkflowTaskViewModel
import com.lorvarix.driverapp.utility.UUIDGenerator
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import kotlin.reflect.KClass

/**
 * Factory lambda for OnTimeJobDetailsListener. It ignores both the scope receiver and the
 * parameters and delegates to provideOnTimeJobDetails, so each resolution returns whatever that
 * function returns.
 */
private val onTimeJobDetailsListenerDefinition: Definition<OnTimeJobDetailsListener> = {
    provideOnTimeJobDetails()
}

/**
 * The AppCoroutineScope comes from the root scope of AuthKoinContext.koin, not from the scope this
 * lambda runs in. That coroutine scope must therefore be registered there even when
 * PhotoRepository is requested elsewhere. The null qualifier and null parameters select the
 * unqualified binding.
 */
private val photosRepositoryDefinition: Definition<PhotoRepository> = {
    providePhotosRepository(
        AuthKoinContext.koin.scopeRegistry.rootScope.get(
            AppCoroutineScope::class,
            null,
            null
        )
    )
}

/**
 * Registers the on-time bindings on a given Module. Because it is a (Module) -> Unit, it can be
 * applied wherever a module declaration lambda is expected. Each definition is keyed by its class
 * alone, with no qualifier, in the root scope.
 */
internal object OnTimeModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        Logger.v("LibInit", "onTimeModule")
        val optimisticHandlerDefinition = OptimisticHandlerDefinition
        val scopeQualifier = ScopeRegistry.rootScopeQualifier
        // The Singleton kind, paired with the SingleInstanceFactory below, means OptimisticHandler
        // is built on first lookup and the same object is returned afterwards. Every other binding
        // here is a Factory and is rebuilt on each get.
        val kind = Kind.Singleton
        // With no secondary types, the binding is found only when asked for as OptimisticHandler
        // itself, not through any supertype.
        val emptyList = emptyList<KClass<*>>()
        BeanDefinition(
            scopeQualifier,
            OptimisticHandler::class,
            null,
            optimisticHandlerDefinition,
            kind,
            emptyList
        ).also {
            val factory = SingleInstanceFactory(it)
            // Adds the instance factory to the module's index under the primary type key. Without
            // this call the definition would exist but could never be resolved.
            module.indexPrimaryType(factory)
            // Only the singleton is queued for eager creation when the module is marked
            // createdAtStart. Factories build a new instance per request, so there is nothing to
            // pre-create for them.
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(factory)
            }
        }
        val viewModelDefinition = OnTimeViewModelDefinition
        val scopeQualifier2 = ScopeRegistry.rootScopeQualifier
        val kind2 = Kind.Factory
        val emptyList2 = emptyList<KClass<*>>()
        BeanDefinition(
            scopeQualifier2,
            OnTimeViewModel::class,
            null,
            viewModelDefinition,
            kind2,
            emptyList2
        ).also {
            // A FactoryInstanceFactory creates a fresh OnTimeViewModel on every resolution; Koin
            // keeps no reference to it.
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    it
                )
            )
        }
        val viewModelDefinition2 = OntimePhotosViewModelDefinition
        val scopeQualifier3 = ScopeRegistry.rootScopeQualifier
        val kind3 = Kind.Factory
        val emptyList3 = emptyList<KClass<*>>()
        BeanDefinition(
            scopeQualifier3,
            OntimePhotosViewModel::class,
            null,
            viewModelDefinition2,
            kind3,
            emptyList3
        ).also {
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    it
                )
            )
        }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            OnTimeMonitorViewModel::class,
            null,
            {
                // The lambda's receiver is the requesting Scope, so PhotoCacheHandler is looked up
                // there, unqualified and without parameters, each time a view model is built.
                OnTimeMonitorViewModel(
                    get(
                        PhotoCacheHandler::class,
                        null,
                        null
                    )
                )
            },
            Kind.Factory,
            emptyList<KClass<*>>()
        ).also { module.indexPrimaryType(FactoryInstanceFactory(it)) }
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            WorkflowTaskViewModel::class,
            null,
            {
                // Dependencies are resolved in constructor order from the requesting scope.
                // WorkflowRepository and SignatureHandler are factories registered in this module,
                // so each new view model gets its own instances of them. Creation fails if any of
                // the five types cannot be resolved.
                WorkflowTaskViewModel(
                    get(
                        SavedStateHandle::class,
                        null,
                        null
                    ),
                    get(
                        WorkflowRepository::class,
                        null,
                        null
                    ),
                    get(
                        UploadManager::class,
                        null,
                        null
                    ),
                    get(
                        UUIDGenerator::class,
                        null,
                        null
                    ),
                    get(
                        SignatureHandler::class,
                        null,
                        null
                    )
                )
            },
            Kind.Factory,
            emptyList<KClass<*>>()
        ).also { module.indexPrimaryType(FactoryInstanceFactory(it)) }
        // These locals shadow the top-level private values of the same name, here and for
        // photosRepositoryDefinition below, so the top-level lambdas are what gets registered.
        val onTimeJobDetailsListenerDefinition = onTimeJobDetailsListenerDefinition
        val scopeQualifier4 = ScopeRegistry.rootScopeQualifier
        val kind4 = Kind.Factory
        val emptyList4 = emptyList<KClass<*>>()
        BeanDefinition(
            scopeQualifier4,
            OnTimeJobDetailsListener::class,
            null,
            onTimeJobDetailsListenerDefinition,
            kind4,
            emptyList4
        ).also {
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    it
                )
            )
        }
        // Also a Factory: each request runs the top-level lambda again, which calls
        // providePhotosRepository with the AppCoroutineScope taken from AuthKoinContext.
        val photosRepositoryDefinition = photosRepositoryDefinition
        val scopeQualifier5 = ScopeRegistry.rootScopeQualifier
        val kind5 = Kind.Factory
        val emptyList5 = emptyList<KClass<*>>()
        BeanDefinition(
            scopeQualifier5,
            PhotoRepository::class,
            null,
            photosRepositoryDefinition,
            kind5,
            emptyList5
        ).also {
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    it
                )
            )
        }
        // androidContext() reads the Context registered with the Koin application, so this binding
        // requires Koin to have been started with an Android context. A new SignatureHandler is
        // built per request.
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            SignatureHandler::class,
            null,
            { provideSignatureHandler(androidContext()) },
            Kind.Factory,
            emptyList<KClass<*>>()
        ).also { module.indexPrimaryType(FactoryInstanceFactory(it)) }
        // The adapter's listener comes from the call's parameters. Callers must pass an
        // OnTimeJobListener as the first parameter, for example via parametersOf(listener),
        // because elementAt(0) reads index zero and the binding cannot supply a listener itself.
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            OnTimeAdapter::class,
            null,
            { OnTimeAdapter(it.elementAt<OnTimeJobListener>(0, OnTimeJobListener::class)) },
            Kind.Factory,
            emptyList<KClass<*>>()
        ).also { module.indexPrimaryType(FactoryInstanceFactory(it)) }
        // Like the view models, the repository definitions come from separate objects. All three
        // repository bindings in this module are factories, so Koin caches none of their
        // instances.
        val workflowRepositoryDefinition = WorkflowRepositoryDefinition
        val scopeQualifier6 = ScopeRegistry.rootScopeQualifier
        val kind6 = Kind.Factory
        val emptyList6 = emptyList<KClass<*>>()
        BeanDefinition(
            scopeQualifier6,
            WorkflowRepository::class,
            null,
            workflowRepositoryDefinition,
            kind6,
            emptyList6
        ).also {
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    it
                )
            )
        }
        val workflowPhotoHandlerRepositoryDefinition = WorkflowPhotoHandlerRepositoryDefinition
        val scopeQualifier7 = ScopeRegistry.rootScopeQualifier
        val kind7 = Kind.Factory
        val emptyList7 = emptyList<KClass<*>>()
        BeanDefinition(
            scopeQualifier7,
            WorkflowPhotoHandlerRepository::class,
            null,
            workflowPhotoHandlerRepositoryDefinition,
            kind7,
            emptyList7
        ).also {
            module.indexPrimaryType(
                FactoryInstanceFactory(
                    it
                )
            )
        }
    }
}
