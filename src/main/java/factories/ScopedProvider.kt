package factories

import org.koin.core.scope.Scope

/**
 * A provider over a Koin [scope] for one definition of app.di.modules.KoinDefinitionFunction
 * ([definitionId]); definitions 1 and 5 return one for definitions 5 and 6.
 */
class ScopedProvider(
    val scope: Scope,
    val definitionId: Int,
)
