package app.config

/**
 * A provider that its holders call with `invoke()` (the Koin definitions' config and settings
 * factories): Kotlin's [Function0], under the name its users import.
 */
typealias Factory = () -> Any?
