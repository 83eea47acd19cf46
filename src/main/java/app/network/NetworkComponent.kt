package app.network

import app.net.headers.RequestHeaders

/**
 * What the network unit gives the feature components: the Retrofit side of the client
 * ([RequestHeaders], whose createService builds one Retrofit per base URL and keeps it) and the
 * app's client id.
 */
class NetworkComponent(
    val retrofitProvider: RequestHeaders,
    val clientId: String,
)
