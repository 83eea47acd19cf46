package data

/** The permission module's local data source, registered as a factory by ModuleDefinition (FactoryDefinition kind 0). */
interface LocalDataSource
