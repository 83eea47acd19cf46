/*
 * Lets app.gateway code use app.navigation3's LoggerGateway by this package's name; same type.
 */
package app.gateway

typealias LoggerGateway = app.navigation3.LoggerGateway
