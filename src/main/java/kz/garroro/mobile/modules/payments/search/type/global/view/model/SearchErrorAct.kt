/*
 * Callback contract through which a search error view asks to retry the search.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view.model

interface SearchErrorAct {
    fun onWillRetry()
}
