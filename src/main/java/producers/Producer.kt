package producers

/**
 * A supplier that yields its value when called; ModuleDependencies holds the permission module's
 * event tracker and task runner as these (FactoryDefinition kinds 3 and 4, and ModuleDefinition's
 * Processor single, which calls the task runner's once while the module is built).
 */
interface Producer : () -> Any?
