/*
 * Web page flow for public services that shares the module and the drawer navigation item of
 * PublicServicesFlow. Unlike that flow, which treats authorization as optional, it declares
 * AuthOption.NONE.
 */
package kz.garroro.mobile.modules.publicservices

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.web.flow.WebPageFlow

class PublicServicesWebFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
        WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = PublicServicesModule

    override val authOption: AuthOption
        get() = AuthOption.NONE

    override val navigationItemId: Int
        get() = R.id.navigation_item_publicservices
}
