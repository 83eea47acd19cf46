package app.mainpage

import app.model4.Feature
import app.ui.dialog.ViewUtils

internal object MiniappLookup {
    /**
     * Returns null when no feature under "mainMiniapp" has this name; the first match wins if
     * several do.
     */
    fun findShopCartMiniapp(): Feature? =
        ViewUtils.getInstance().features("mainMiniapp").firstOrNull { it.name == "isShopCartIconHidden" }
}
