/*
 * Lets app.gateways code use app.navigation3's LoggerGateway by this package's name; same type.
 */
package app.gateways

typealias LoggerGateway = app.navigation3.LoggerGateway
