package app.requests

/**
 * A request naming one item (a group in the groups list) by its [id]; the groups view model's item
 * refresher opens the group with this id and saves the list the open returns.
 */
data class ItemRequest(val id: String)
