/*
 * Web page flow tied to TravelModule and the travel navigation item, with its page behaviour
 * inherited from WebPageFlow.
 */
package kz.garroro.mobile.modules.travel

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class TravelPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : WebPageFlow(tag, flowManager, baseActivity) {
    override val module: Module?
        get() = TravelModule

    /**
     * Returns OPTIONAL, where ZhumaPageFlow returns NONE; WebPageFlow decides what each option
     * means.
     */
    override val authOption: AuthOption
        get() = AuthOption.OPTIONAL

    override val navigationItemId: Int
        get() = R.id.navigation_item_travel
}
