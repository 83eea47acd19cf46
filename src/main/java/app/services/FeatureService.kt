package app.services

/**
 * The type app.navigation5.CallbackDispatcher kind 1 registers in Koin's root scope as a factory: each lookup
 * runs kotlin.text.t_2 kind 10, which calls the feature context's (delegates.DelegatingAdapter's) service
 * locator. Its callers use no member of it. t_2 kind 10 casts that value to network.BaseUrlResolver, a name that
 * stands nowhere: the two name one type, to be joined when t_2 is mended.
 */
interface FeatureService
