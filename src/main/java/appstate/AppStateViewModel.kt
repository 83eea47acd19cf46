/*
 * Makes app.navigation3.AppStateViewModel usable by its name in appstate.
 */
package appstate

typealias AppStateViewModel = app.navigation3.AppStateViewModel
