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
}
