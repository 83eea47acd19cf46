package koin

import factories.DefinitionFactory
import modules.KoinModule

/**
 * Pairs a definition factory with the module it belongs to.
 */
data class KoinDefinition(
	val module : KoinModule,
	val factory : DefinitionFactory,
)
