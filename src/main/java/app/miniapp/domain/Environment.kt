package app.miniapp.domain

/**
 * The entrance mini app's environment (its "Entrance Services" and proxy endpoints).
 */
interface Environment : DomainEnvironment
