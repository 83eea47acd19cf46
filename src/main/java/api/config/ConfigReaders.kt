package api.config

import app.json.JSObject
import app.storage2.TrustedUrlChecker
import headers.getDefaultHeaders
import headers.getKspHeaders

/**
 * A mini app service read from its config JSON (the REWRITES branch of
 * `app.miniapp.config.ConfigMapper`): the scheme is kept, and the endpoints are read, only when the
 * trusted url checker accepts the scheme. An absent or untrusted scheme gives a null scheme and no
 * endpoints, while the id and headers are still read.
 */
object ServiceJsonReader : (Any?) -> Service {
    override fun invoke(p1: Any?): Service {
        val item = p1 as JSObject
        val isTrusted = item.getStringOpt("scheme")?.let { scheme ->
            // ConfigMapper asks Koin for it; the definition (app.di5.ServiceFactory) returns this same object.
            TrustedUrlChecker.isTrusted(scheme)
        } ?: false
        return Service(
            endpoints = if (isTrusted) item.getObjectArrayOpt("endpoints", EndpointJsonReader) else emptyList(),
            id = item.getStringOpt("id"),
            scheme = if (isTrusted) item.getStringOpt("scheme") else null,
            kspHeaders = item.getKspHeaders(),
            defaultHeaders = item.getDefaultHeaders(),
        )
    }
}

/** One endpoint of a service (the ENDPOINTS branch of `ConfigMapper`): its id, path value and headers. */
object EndpointJsonReader : (Any?) -> Endpoint {
    override fun invoke(p1: Any?): Endpoint {
        val item = p1 as JSObject
        return Endpoint(
            kspHeaders = item.getKspHeaders(),
            defaultHeaders = item.getDefaultHeaders(),
            id = item.getStringOpt("id"),
            value = item.getStringOpt("value"),
        )
    }
}

/**
 * A mini app's "apiConf" object (`transfer.action.ActionParser.headerEndpoints`): its own headers
 * and its services, each read by [ServiceJsonReader].
 */
object ApiConfDataJsonReader : (JSObject) -> ApiConfData {
    override fun invoke(json: JSObject): ApiConfData = ApiConfData(
        kspHeaders = json.getKspHeaders(),
        defaultHeaders = json.getDefaultHeaders(),
        services = json.getObjectArrayOpt("services", ServiceJsonReader),
    )
}
