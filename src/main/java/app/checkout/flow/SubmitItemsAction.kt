/*
 * Turns an error's title, icon, analytics data and buttons into a bottom sheet, with each button
 * becoming a menu item, and emits it.
 */
package app.checkout.flow

import account5.BottomSheetData
import account5.MenuItem
import base.error.BaseErrorExt

private suspend fun FennoDexViewModel.submitItemsAction(request: BaseErrorExt) {
    val data = BottomSheetData(
        title = request.title,
        iconUrl = request.iconUrl,
        extraData = request.analyticData,
        menuItems = request.buttons.map {
            MenuItem(
                text = it.label,
                actionUrl = it.url
            )
        }
    )

    emitSourceDataEvent(data)
}
