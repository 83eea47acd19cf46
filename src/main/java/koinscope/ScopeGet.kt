package koinscope

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * Koin's Scope.get with the arguments in the order the callers pass them: qualifier, parameters,
 * then the class to resolve. Callers cast the result to the type they asked for.
 */
fun Scope.get(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): Any =
    get<Any>(clazz, qualifier, parameters)
