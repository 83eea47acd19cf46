/*
 * Runs a location request for a JS handler and passes the result's JSON to succeedWithResult. The
 * source name comes from the handler's result delegate, falling back to "geoLocationHandler" when
 * the delegate or its name is null.
 */
package app.geolocation

import app.location4.LocationRequestCoroutine
import app.location4.Repository
import app.chat3.LocationResult2
import bridge.JsHost
import app.webview.jshandlers.JsHandler
import kotlinx.coroutines.coroutineScope

class GeoLocationCoroutine(
    private val scope: Repository, 
    private val callback: JsHandler
) {
    
    suspend fun run() {
        val resultDelegate: JsHost? = callback.jsResultDelegate
        val source: String = resultDelegate?.handlerName() ?: "geoLocationHandler"
        val result: LocationResult2 = coroutineScope(
            LocationRequestCoroutine(scope, source)
        )
        callback.succeedWithResult(result.toJsonObject())
    }
}
