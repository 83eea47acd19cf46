/*
 * Builds the server-log component lazily from the server; the listener forwards only the clear
 * event, which builds the component if nothing used it yet.
 */
package kz.garroro.mobile.core.serverlogs

import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener
import kz.garroro.mobile.core.network.server

internal object __ServerLogUnitImpl {
    val component: ServerLogUnitComponent by lazy { ServerLogUnitBuilder().build(server) }
    val unit: ServerLogInterface get() = component
    val listener: AppListener = object : UnitListener() {
        override fun onClear() = component.onAppClear()
    }
}
