/*
 * Pairs a Koin module with an instance factory, compared structurally.
 */
package koin

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.Module as KoinModule

data class KoinDefinition(
	val module : KoinModule,
	val factory : InstanceFactory<*>,
)
