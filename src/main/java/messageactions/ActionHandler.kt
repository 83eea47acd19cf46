/*
 * Lets messageactions code name handlers.ActionHandler without importing the handlers package.
 */
package messageactions

typealias ActionHandler = handlers.ActionHandler
