/*
 * Callbacks for picking a category by launch URL or retrying loading.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

interface CategoryAct {

    fun onItemSelected(launchUrl: String)

    fun onWillRetryLoadCategories()
}
