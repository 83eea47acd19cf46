package dispatch

/**
 * The permission module's task runner, registered as a factory by ModuleDefinition (FactoryDefinition
 * kind 4); SingleDefinition builds its singles on one instance of it.
 */
interface TaskRunner
