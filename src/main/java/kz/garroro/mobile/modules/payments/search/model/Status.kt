/*
 * Lists the load states a search result can be in.
 */
package kz.garroro.mobile.modules.payments.search.model

enum class Status {
    LOADED, LOADING, FAILED, ACTION_UNAVAILABLE, UPDATE_REQUIRED
}
