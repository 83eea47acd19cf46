/*
 * Holds an optional title and description to show for a search error; both default to null.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view.model

class SearchErrorObj(
    val title: String? = null,
    val description: String? = null
)
