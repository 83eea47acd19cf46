/*
 * Makes app.navigation3's AppStateViewModel reachable from the gateways package.
 */
package gateways

typealias AppStateViewModel = app.navigation3.AppStateViewModel
