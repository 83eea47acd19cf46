package app.miniapp.domain

/**
 * A mini app's configuration cannot be used: it is invalid, a module fails, or a variable is
 * missing.
 */
abstract class ConfigError : Exception()
