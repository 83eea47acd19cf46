package app.ui.callback

/**
 * What a list item hands up through its `onAction` callback when the user acts on it (e.g.
 * [app.ui.items.PickContact]: a contact was picked); the screen that renders the items handles it.
 */
interface ItemAction
