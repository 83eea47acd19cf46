/*
 * Binds a web page flow to the maps module with no auth option and the maps navigation item, and
 * leaves page loading and navigation to WebPageFlow.
 */
package kz.garroro.mobile.modules.maps

import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.MapsRegionController
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class MapsPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = MapsModule

    override val authOption: AuthOption
        get() = AuthOption.NONE

    /**
     * Uses the MapsRegionController object rather than the payments unit's controller that
     * MainPageFlow returns.
     */
    override val regionController: RegionController
        get() = MapsRegionController

    override val navigationItemId: Int
        get() = R.id.navigation_item_maps
}
