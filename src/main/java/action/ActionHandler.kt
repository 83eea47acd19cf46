/*
 * Makes handlers.ActionHandler available under this package's name.
 */
package action

typealias ActionHandler = handlers.ActionHandler
