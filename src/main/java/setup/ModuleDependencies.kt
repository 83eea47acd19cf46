package setup

/**
 * The dependencies the permission prompt's Koin modules are built from (ModuleDefinition's
 * first module registers what FactoryDefinition kinds 0-4 take from here; its second module takes
 * the task runner once for the Processor single). Each value is a supplier that yields its
 * dependency when called: the two data sources lazy factories, the repository a value supplier,
 * the event tracker and the task runner producers; the readers cast each to its supplier type.
 * What they yield is what the second module's definitions get from this Koin: the default and the
 * remote app settings (LocalAppConfig, AppConfigManager), the event logger's ResultCallback, the
 * logger's AwsManager, and the Processor's task runner.
 */
class ModuleDependencies(
    @JvmField val localDataSource: Any?,
    @JvmField val remoteDataSource: Any?,
    @JvmField val repository: Any?,
    @JvmField val eventTracker: Any?,
    @JvmField val taskRunner: Any?,
)
