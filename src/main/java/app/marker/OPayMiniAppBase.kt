/*
 * Base class for the OPay routes. It fixes their name as "opay" and their mini-app name as
 * "opayMiniapp", and it resolves dependencies from the shared Koin scope.
 */
package app.marker

import app.keys2.ParcelHelpers
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import app.model4.EnablableItem
import miniapp.core.MiniAppRoute

abstract class OPayMiniAppBase : MiniAppRoute(MINIAPP_NAME, null), KoinOwner {
    override fun getName(): String = "opay"

    override fun getMiniAppName(): String = MINIAPP_NAME
    override fun getKoin(): KoinScope = ParcelHelpers.getKoin()

    /**
     * Always returns null, whatever item is passed.
     */
    override fun prepareCallback(item: EnablableItem?): EnablableItem? = null

    private companion object {
        const val MINIAPP_NAME = "opayMiniapp"
    }
}
