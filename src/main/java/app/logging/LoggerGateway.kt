/*
 * Gives app.navigation3.LoggerGateway a second name in the app.logging package, as an alias that
 * refers to the same type.
 */
package app.logging

typealias LoggerGateway = app.navigation3.LoggerGateway
