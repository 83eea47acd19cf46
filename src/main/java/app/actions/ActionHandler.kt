/*
 * Makes the handlers package's ActionHandler usable under the app.actions package name.
 */
package app.actions

typealias ActionHandler = handlers.ActionHandler
