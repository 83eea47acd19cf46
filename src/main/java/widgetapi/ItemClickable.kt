package widgetapi

import app.widgets.model.WidgetItem

/**
 * Receives clicks on the tiles of a carousel or grid widget.
 */
interface ItemClickable {
    fun onItemClick(item: WidgetItem)
}
