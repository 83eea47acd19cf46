package domain

/** The permission module's repository, registered as a factory by ModuleDefinition (FactoryDefinition kind 2). */
interface Repository
