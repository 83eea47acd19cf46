package time

/**
 * The type ModuleDefinition's second module registers last (ServiceDefinitionFactory kind 12); no
 * definition reads it.
 */
interface TimeProvider
