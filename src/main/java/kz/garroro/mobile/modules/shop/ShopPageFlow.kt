/*
 * Sets up a web page flow for the shop module. Its auth option is NONE, and it uses the shop
 * region controller and the shop navigation item. It does not override useLocalized, so the
 * WebPageFlow default applies.
 */
package kz.garroro.mobile.modules.shop

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.controller.ShopRegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class ShopPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module = ShopModule

    override val authOption = AuthOption.NONE

    override val regionController: RegionController = ShopRegionController

    override val navigationItemId: Int = R.id.navigation_item_shop
}
