/*
 * Sets up a web page flow for the red module. Sign-in is optional, and the flow uses the red
 * region controller and the red navigation item. It sets useLocalized to true, which ShopPageFlow
 * leaves at the WebPageFlow default.
 */
package kz.garroro.mobile.modules.red

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RedRegionController
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class RedPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module = RedModule
    override val authOption = AuthOption.OPTIONAL
    override val regionController: RegionController = RedRegionController
    override val navigationItemId: Int = R.id.navigation_item_red
    override val useLocalized = true
}
