package kz.garroro.mobile.modules.payments.search.type.global.bindings

/**
 * Callbacks for retrying a failed search, unavailable actions, and required updates.
 */
interface GlobalSearchErrorAct {
    fun onWillRetrySearch(searchText: String)
    fun onActionUnavailable()
    fun onUpdateRequired()
}
