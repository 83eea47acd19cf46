package app.http

/**
 * The app's HTTP client as the app settings fetcher resolves it from the network module's Koin
 * (registered there as HttpClient2, HttpClientProvider.httpClient()): app.net.headers.HttpClient2.
 */
typealias NetworkClient = app.net.headers.HttpClient2
