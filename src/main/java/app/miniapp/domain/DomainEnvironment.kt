package app.miniapp.domain

/**
 * The environment ModuleFactory builds for one app domain: the module's URL resolver and, for a
 * mini app, its service configuration (each mini app's environment adds its own endpoints).
 */
interface DomainEnvironment

/** A mini app's environment; the name most environments implement. */
typealias MiniAppEnvironment = DomainEnvironment
