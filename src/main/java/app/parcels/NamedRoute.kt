package app.parcels

import miniapp.core.MiniAppRoute

abstract class NamedRoute(
    miniAppName: String,
    @JvmField val name: String,
) : MiniAppRoute(miniAppName, null) {
    /**
     * Both getName() and the field return the same value, so Java callers get the same name either
     * way.
     */
    override fun getName(): String = this.name

    /**
     * The started-from value of the analytics params a route's deep link carries to the entrance
     * (TransferMiniAppAction, AuthTransferMiniAppAction): the route's name, as the older
     * TransfersTarget passes its name to getUrlParameters when it sends an unauthorised user to sign in.
     */
    val analyticsKey: String
        get() = name
}
