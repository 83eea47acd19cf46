/*
 * Gives menu rows a readable title.
 */
package kz.garroro.mobile.common.navigation.widgets

interface NavigationMenuItem {
    val navigationTitle: String
}
