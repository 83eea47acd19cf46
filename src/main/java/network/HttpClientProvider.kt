package network

import app.net.headers.HttpClient2

/**
 * The app's HTTP client, set once the network is built; the DI modules' HttpClient2 definitions
 * and the feature dependency builders take it from here.
 */
object HttpClientProvider {
    lateinit var client: HttpClient2

    @JvmStatic
    fun httpClient(): HttpClient2 = client
}
