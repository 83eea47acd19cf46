@file:JvmName("KoinOwnerExtensions")

package app.lanlerex

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier

/** The instance of [T] in the owner's container, looked up on first read. */
inline fun <reified T : Any> KoinOwner.inject(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(mode) { getKoin().get<T>(qualifier, parameters) }

/** The instance of [T] in the owner's container, looked up now. */
inline fun <reified T : Any> KoinOwner.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = getKoin().get(qualifier, parameters)

/** A definition's name qualifier (Koin's `named`). */
fun qualifier(name: String): StringQualifier = StringQualifier(name)
