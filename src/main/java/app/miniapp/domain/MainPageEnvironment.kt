package app.miniapp.domain

/**
 * The main page mini app's environment (its URL resolver).
 */
interface MainPageEnvironment : DomainEnvironment
