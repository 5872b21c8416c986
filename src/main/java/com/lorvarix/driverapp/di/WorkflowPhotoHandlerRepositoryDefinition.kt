/*
 * Acts as a Koin definition that hands creation of the WorkflowPhotoHandlerRepository to
 * provideWorkflowPhotoHandlerRepository, called with no arguments. Neither the scope nor the
 * parameters are used.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.repository.WorkflowPhotoHandlerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WorkflowPhotoHandlerRepositoryDefinition : Function2<Scope, ParametersHolder, WorkflowPhotoHandlerRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WorkflowPhotoHandlerRepository {
        return provideWorkflowPhotoHandlerRepository()
    }
}
