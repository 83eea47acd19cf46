package app.deps

import app.miniapp.domain.DsEnvironment

/**
 * The transfers services that the international transfers' dependencies hand out
 * (MiniAppPaymentsBinding.createTransferServices): the transfers module's environment, built by the
 * app's module factory with the app's API configuration.
 */
class AppDependencies(
    val environment: DsEnvironment,
) {
    /** The environment as the transfer subscription requests read it (`endpoints.config()`, `endpoints.baseUrl()`). */
    val endpoints: DsEnvironment
        get() = environment
}
