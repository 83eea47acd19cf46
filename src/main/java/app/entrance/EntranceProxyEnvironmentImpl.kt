/*
 * An Environment that forwards every ApiConfProvider call to the given provider and adds nothing.
 */
package app.entrance

import api.config.ApiConfProvider
import app.miniapp.domain.Environment
import app.url.UrlResolver

data class EntranceProxyEnvironmentImpl(
    val urlProvider: UrlResolver,
    val apiConfProvider: ApiConfProvider
) : ApiConfProvider by apiConfProvider, Environment {
}
