package http

/**
 * The HTTP client that resolves header names ([app.net.headers.HttpClient2.resolveHeaders]) and
 * runs a built request ([app.net.headers.HttpClient2.execute]), under the name sheets2 AppUtils
 * casts the payment component's executor to; helpers.AppHelpers and SubscriptionsLoader make the
 * same calls on the component's httpClient as HttpClient2.
 */
typealias RequestExecutor = app.net.headers.HttpClient2
