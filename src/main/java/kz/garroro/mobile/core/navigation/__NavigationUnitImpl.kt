/*
 * Builds the navigation component lazily. Only app start and clear are forwarded to it; the other
 * hooks keep UnitListener's no-ops.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener

internal object __NavigationUnitImpl {
    val component: NavigationUnitComponent by lazy { NavigationUnitComponent() }
    val unit: NavigationUnitInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onAppStart() = component.onAppStart()
        override fun onClear() = component.onAppClear()
    }
}
