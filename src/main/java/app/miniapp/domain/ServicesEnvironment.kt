package app.miniapp.domain

/**
 * The services mini app's environment.
 */
interface ServicesEnvironment : DomainEnvironment
