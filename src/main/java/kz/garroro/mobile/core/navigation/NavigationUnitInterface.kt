/*
 * Gives access to the shared NavigationManager.
 */
package kz.garroro.mobile.core.navigation

interface NavigationUnitInterface {
    val manager: NavigationManager
}
