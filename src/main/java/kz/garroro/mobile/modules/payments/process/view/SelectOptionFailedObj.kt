/*
 * Derives two visibilities from search text and a failure flag: failure shows only the failed
 * view, and non-empty text without failure shows the empty-search view.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View

data class SelectOptionFailedObj(val searchText: String, val isFailed: Boolean = false) {
    val failedViewVisibility = if (isFailed) View.VISIBLE else View.GONE
    val searchEmptyViewVisibility = if (searchText.isNotEmpty() && !isFailed) View.VISIBLE else View.GONE
}
