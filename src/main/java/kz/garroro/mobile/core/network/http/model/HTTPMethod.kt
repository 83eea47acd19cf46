/*
 * Lists the two request methods a request can carry.
 */
package kz.garroro.mobile.core.network.http.model

enum class HTTPMethod {
    GET,
    POST
}
