/*
 * Routes /transfers and its subpaths to whatever TransfersTarget.forUrl builds from the target and
 * start URLs; the title is ignored.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.utils.UrlWrap

class TransfersRoute : Route(arrayOf(
    "/transfers",
    "/transfers/*"
)) {
    override val navigationItemId: Int = R.id.navigation_item_transfers

    public override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?) = TransfersTarget.forUrl(targetUrl, startFromUrl)
}
