/*
 * Configures a WebPageFlow for the bonus module, bound to the bonus navigation item.
 */
package kz.garroro.mobile.modules.bonus

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class BonusPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = BonusModule

    /**
     * Authentication is always optional here, unlike the bank flow, which can require it depending
     * on its target URL.
     */
    override val authOption: AuthOption
        get() = AuthOption.OPTIONAL

    override val navigationItemId: Int
        get() = R.id.navigation_item_bonus
}
