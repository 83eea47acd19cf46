/*
 * Keeps the HTTP client, URL opener and router environment as properties and builds one
 * MultiTypeHandler from the URL opener when constructed.
 */
package transfer.api

import app.bridge.MultiTypeHandler
import app.navigation3.MiniAppRouter
import app.navigation3.UrlOpener
import app.net.headers.HttpClient2
import app.platform2.PlatformInfo
import router.environment.AppRouterEnvironmentImpl

class TransferApi(
    val httpClient: HttpClient2,
    metaInfo: PlatformInfo,
    appRouterTokenProvider: MiniAppRouter,
    val targetProvider: UrlOpener,
    val appRouterEnvironment: AppRouterEnvironmentImpl
) {

    val router = MultiTypeHandler(targetProvider)
}
