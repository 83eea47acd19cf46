package app.miniapp.domain

/**
 * The environment of a mini app that is built from the service configuration ModuleFactory hands
 * on (WelvoLinEnvironmentImpl); its lookups are those of api.config.ApiConfProvider.
 */
interface ApiConfProvider : DomainEnvironment
