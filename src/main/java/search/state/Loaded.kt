/*
 * Wraps one SearchUiData as an immutable data class with value equality.
 */
package search.state

import app.ui.model2.SearchUiData

data class Loaded(
    val searchUiData: SearchUiData,
)
