/*
 * Holds a failed search's text and status, with optional title and description.
 */
package kz.garroro.mobile.modules.payments.search.model

class SearchFailedObj(
        val searchText: String,
        val status: Status,
        val title: String? = null,
        val description: String? = null)
