package lazies

/**
 * A supplier that builds its value when called; ModuleDependencies holds the permission module's
 * data sources as these (FactoryDefinition kinds 0 and 1 call them on each resolve).
 */
interface LazyFactory : () -> Any?
