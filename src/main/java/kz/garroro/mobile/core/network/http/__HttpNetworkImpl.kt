/*
 * Builds the HTTP network component lazily from the network actor.
 */
package kz.garroro.mobile.core.network.http

import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.AppListener
import kz.garroro.mobile.core.app.UnitListener

internal object __HttpNetworkImpl {
    val component: HttpNetworkComponent by lazy { HttpNetworkBuilder().build(GarroroKzApp.networkActor) }
    val unit: HttpNetworkInterface get() = component
    /**
     * A plain UnitListener, so no lifecycle hook reaches or builds this component.
     */
    val listener: AppListener = UnitListener()
}
