/*
 * Each read returns __NavigationUnitImpl.unit as the navigation unit.
 */
@file:JvmName("NavigationUnitKt")

package kz.garroro.mobile.core.navigation

val navigationUnit: NavigationUnitInterface
    get() = __NavigationUnitImpl.unit
