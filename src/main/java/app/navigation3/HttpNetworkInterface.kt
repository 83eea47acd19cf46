package app.navigation3

import client.ClientFactory
import httpapi.HttpService

/**
 * The network unit that the push dependencies ([BadgesRepositoryImpl]) take as
 * `httpNetworkInterface` (the role R8 had merged into app.common.ChangePasswordBinding): the app's
 * HTTP client (an app.net.headers.HttpClient2, which builds the common header maps) and the client
 * factory (an app.net.headers.RequestHeaders, which builds the retrofit services and the headers
 * an endpoint names). Readers cast each to its implementation.
 */
class HttpNetworkInterface(
    val httpClient: HttpService,
    val headers: ClientFactory
)
