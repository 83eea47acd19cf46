/*
 * Configures a WebPageFlow for the bank module, tying it to the bank navigation item and turning
 * useLocalized on.
 */
package kz.garroro.mobile.modules.bank

import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.targets.bank.BankTarget
import kz.garroro.mobile.core.web.flow.WebPageFlow

class BankPageFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : WebPageFlow(tag, flowManager, baseActivity) {

    override val module: Module
        get() = BankModule

    /**
     * Requires authentication only when the first value of the pair BankTarget.checkAuthUrl
     * returns for targetUrl is true, so the answer can change with targetUrl.
     */
    override val authOption: AuthOption
        get() = if (BankTarget.checkAuthUrl(targetUrl).first) AuthOption.REQUIRED else AuthOption.OPTIONAL

    override val navigationItemId: Int
        get() = R.id.navigation_item_bank

    override val useLocalized: Boolean
        get() = true
}
