/*
 * Lets code in this package use app.navigation3.AppStateViewModel by this name, as the same type.
 */
package app.viewmodel

typealias AppStateViewModel = app.navigation3.AppStateViewModel
