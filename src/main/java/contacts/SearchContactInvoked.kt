/*
 * Event that carries one search query string; equality compares the query.
 */
package contacts

import app.base2.BaseEvent

data class SearchContactInvoked(val query: String) : BaseEvent()
