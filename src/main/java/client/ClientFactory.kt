package client

/**
 * The network client factory as the DI modules bind it and its users ask for it: the one that
 * builds the retrofit services and the request headers. app.net.headers.RequestHeaders is its
 * implementation; users that build a service cast to it.
 */
interface ClientFactory
