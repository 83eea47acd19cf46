package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

/**
 * Web page flow for promo, tied to the promo module and navigation item.
 */
class PromoPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override fun getModule(): Module = PromoModule

    /**
     * Promo pages open without any authentication.
     */
    override fun getAuthOption(): AuthOption = AuthOption.NONE

    override fun getNavigationItemId(): Int = R.id.navigation_item_promo
}
