/*
 * Binds a web page flow to the guide module. It opens with no auth option, marks the guide
 * navigation item and turns useLocalized on. Page loading and navigation stay in WebPageFlow.
 */
package kz.garroro.mobile.modules.guide

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class GuidePageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = GuideModule

    override val authOption: AuthOption
        get() = AuthOption.NONE

    override val navigationItemId: Int
        get() = R.id.navigation_item_guide

    override val useLocalized: Boolean
        get() = true
}
