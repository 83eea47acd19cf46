package app.di

import app.appsettings.updater.AppConfigManager
import app.net.headers.HttpClient2
import app.transfers.environment.TransfersEnvironment

/**
 * The transfers unit's services as the card item mapper and the transfer launch helper reach them
 * (`Injector.getInstance().store`, `Injector.get().environment/httpClient`). TransfersDepsInitializer
 * fills it where it makes them: the transfer services environment (its path provider's routes and
 * service url, the "Transfer Launch Path" TransferRequests also reads), the app's HTTP client and the
 * remote app settings of the transfers deps.
 */
object Injector {
    @JvmStatic
    fun get(): Injector = this

    @JvmStatic
    fun getInstance(): Injector = this

    /** The transfer services environment. */
    lateinit var environment: TransfersEnvironment

    /** The app's HTTP client. */
    lateinit var httpClient: HttpClient2

    /** The remote app settings, whose cache the item mapper's kind 11 marks stale (`invalidate()`). */
    lateinit var store: AppConfigManager

    /** Called by TransfersDepsInitializer.resolve with the objects it makes for the transfers component. */
    @JvmStatic
    fun init(environment: TransfersEnvironment, httpClient: HttpClient2, store: AppConfigManager) {
        this.environment = environment
        this.httpClient = httpClient
        this.store = store
    }
}
