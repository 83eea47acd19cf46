/*
 * Maps pincode-setting action URLs, with or without a trailing path, to a SetPinCodeTarget tied to
 * the pincode menu item.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.setpincode.SetPinCodeTarget
import kz.garroro.mobile.utils.UrlWrap

class SetPincodeRoute : Route(arrayOf(
        "action://pincode/set",
        "action://pincode/set/*"
)) {
    companion object {
        const val PRODUCT_NAME = "ProductName"
        const val STARTED_FROM = "startedFrom"
    }

    override val navigationItemId: Int = R.id.navigation_item_pincode_set_pin

    /**
     * Only the target URL and item id reach the target; startFromUrl and title are ignored.
     */
    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return SetPinCodeTarget(targetUrl, navigationItemId)
    }
}
