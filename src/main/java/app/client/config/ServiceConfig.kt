package app.client.config

import app.download.api.ApiService
import app.network.TimedUploadService
import app.network.UploadService

/**
 * The service type a Retrofit service is created for, as the client factory's createService takes
 * it (app.net.headers.RequestHeaders: `retrofit.create(factory() as Class)`). [kind] picks the
 * interface; DefinitionDispatcher casts each created service to it: 5 is the timed transfer
 * service, 6 the upload (SMS) service; analytics7.ActionType (kind 22) casts kind 15's to the download
 * ApiService. No other kind names its interface in the code.
 */
class ServiceConfig(private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        5 -> TimedUploadService::class.java
        6 -> UploadService::class.java
        15 -> ApiService::class.java
        else -> throw IllegalArgumentException("No service type for kind $kind")
    }
}
