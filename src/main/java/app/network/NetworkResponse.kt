package app.network

/**
 * The network response that HttpClient2.execute returns (the app settings fetcher casts it to
 * this name): net.jalvovia.HttpResponse2.
 */
typealias NetworkResponse = net.jalvovia.HttpResponse2
