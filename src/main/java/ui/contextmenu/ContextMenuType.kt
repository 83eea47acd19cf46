package ui.contextmenu

/**
 * The kind of a context menu item ([ContextMenuItemData.type]); parcels carry it by name.
 */
enum class ContextMenuType {
    /** The delete item: app.util.compose.ContextUtils draws its title and icon in the delete colour. */
    DELETE,
}
