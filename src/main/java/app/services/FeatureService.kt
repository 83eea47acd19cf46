package app.services

/**
 * The type app.navigation5.CallbackDispatcher kind 1 registers in Koin's root scope as a factory: each lookup
 * runs kotlin.text.t_2 kind 10, which calls the feature context's (delegates.DelegatingAdapter's) service
 * locator. Its callers use no member of it.
 */
interface FeatureService
