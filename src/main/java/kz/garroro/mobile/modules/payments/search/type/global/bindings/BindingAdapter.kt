/*
 * Registers data-binding adapters so attributes in layout XML on the search section and history
 * widgets are passed to the widgets' setters. Each adapter is a Kotlin extension function marked
 * @JvmStatic, so generated binding code can call it as a static method with the widget as its
 * first argument. The section widget takes a GlobalSearchSectionItemObj and a selection listener;
 * the history widget takes SearchHistory data plus item-selected and clear-clicked listeners.
 */
package kz.garroro.mobile.modules.payments.search.type.global.bindings

import kz.garroro.mobile.modules.payments.search.type.global.model.SearchHistory
import kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryClearClickedListener
import kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryItemSelectedListener
import kz.garroro.mobile.modules.payments.search.type.global.view.OnSectionItemSelectedListener
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchHistoryWidget
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchSectionWidget

object BindingAdapter {

    /**
     * Binding code calls this when the bound section expression changes, passing the widget as the
     * receiver.
     */
    @JvmStatic
    @androidx.databinding.BindingAdapter("app:section")
    fun SearchSectionWidget.setSection(section: GlobalSearchSectionItemObj) {
        setSectionData(section)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onSectionItemSelected")
    fun SearchSectionWidget.onSectionItemSelected(listener: OnSectionItemSelectedListener) {
        setOnSectionItemSelectedListener(listener)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:history")
    fun SearchHistoryWidget.setHistory(history: SearchHistory) {
        setHistoryData(history)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onHistoryItemSelected")
    fun SearchHistoryWidget.onHistoryItemSelected(listener: OnHistoryItemSelectedListener) {
        setOnHistoryItemSelectedListener(listener)
    }

    @JvmStatic
    @androidx.databinding.BindingAdapter("app:onClearHistoryClicked")
    fun SearchHistoryWidget.onHistoryClearClicked(listener: OnHistoryClearClickedListener) {
        setOnClearHistoryClickedListener(listener)
    }

}
