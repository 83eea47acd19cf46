package data

/** The permission module's remote data source, registered as a factory by ModuleDefinition (FactoryDefinition kind 1). */
interface RemoteDataSource
