/*
 * Plain data pair holding a search field's placeholder text and its current search text.
 */
package app.model.search

data class InputSearchUiModel(
    val placeholderText: String,
    val searchText: String
)
