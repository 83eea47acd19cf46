/*
 * Callback reporting which search result item was tapped inside a section.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view

import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem

interface OnSectionItemSelectedListener {
    fun onSectionItemSelected(item: SearchItem)
}
