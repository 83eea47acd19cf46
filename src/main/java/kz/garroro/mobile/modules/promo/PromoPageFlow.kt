/*
 * Web page flow for the promo screen. It is bound to the promo module, requires no authentication
 * and uses the promo navigation item.
 */
package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class PromoPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module = PromoModule

    override val authOption: AuthOption = AuthOption.NONE

    override val navigationItemId: Int = R.id.navigation_item_promo
}
