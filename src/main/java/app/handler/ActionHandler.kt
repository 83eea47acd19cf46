/*
 * Gives handlers.ActionHandler a second name inside the app.handler package.
 */
package app.handler

typealias ActionHandler = handlers.ActionHandler
