/*
 * Lets the menu set or clear its side-menu-opened callback.
 */
package kz.garroro.mobile.common.navigation.widgets

interface SideMenuDelegate {
    fun setSideOpenedCallback(callback: (() -> Unit)?)
}
