/*
 * Acts as a Koin definition that delegates to provideWorkflowRepository, passing it two
 * dependencies resolved from the scope by that function's parameter types. Injection parameters
 * are not used.
 */
package com.lorvarix.driverapp.di

import com.lorvarix.driverapp.ontime.repository.WorkflowRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WorkflowRepositoryDefinition : Function2<Scope, ParametersHolder, WorkflowRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WorkflowRepository {
        return provideWorkflowRepository(
            scope.get(),
            scope.get(),
        )
    }
}
