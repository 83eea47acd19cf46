/*
 * Pairs a search text with an AbstractSearchFragment status value.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import kz.garroro.mobile.modules.payments.search.AbstractSearchFragment

data class SearchFailedObj(val searchText: String, val status: AbstractSearchFragment.Status)
