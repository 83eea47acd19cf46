/*
 * Lets code in this package use app.navigation3.LoggerGateway by this name, as the same type.
 */
package app.viewmodel

typealias LoggerGateway = app.navigation3.LoggerGateway
