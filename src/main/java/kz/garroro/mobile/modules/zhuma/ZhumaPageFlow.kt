/*
 * Web page flow for the zhuma navigation item, with page behaviour inherited from WebPageFlow and
 * NONE as its authorization option.
 */
package kz.garroro.mobile.modules.zhuma

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class ZhumaPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : WebPageFlow(tag, flowManager, baseActivity) {

    override val authOption: AuthOption
        get() = AuthOption.NONE

    /**
     * No owning module, unlike TravelPageFlow, which returns TravelModule.
     */
    override val module: Module?
        get() = null

    override val navigationItemId: Int
        get() = R.id.navigation_item_zhuma
}
