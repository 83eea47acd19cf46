/*
 * Renders one result section: a title and a vertical list of search items whose titles highlight
 * the typed query. As in the history widget, the widget is each row's
 * OnSectionItemSelectedListener and relays taps to the external listener. setSectionData updates
 * the items, the query and the title together, and getLastVisibleItem reads the list's current
 * layout to pick the last row shown.
 */
package kz.garroro.mobile.modules.payments.search.type.global.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchSectionItemObj
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.isViewVisibleByHeight

class SearchSectionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OnSectionItemSelectedListener {

    private val view = inflate(context, R.layout.payments_global_search_section_widget, this)
    private val adapter = Adapter()
    private val recyclerView = view.findViewById<RecyclerView>(R.id.section_recycler_view)
    private val sectionTitle = view.findViewById<TextView>(R.id.section_title)

    private var itemSelectedListener: OnSectionItemSelectedListener? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onSectionItemSelected(item: SearchItem) {
        itemSelectedListener?.onSectionItemSelected(item)
    }

    fun setSectionData(data: GlobalSearchSectionItemObj) {
        adapter.setData(data.section.searchItems, data.searchText)
        sectionTitle.text = data.section.name
    }

    fun setOnSectionItemSelectedListener(listener: OnSectionItemSelectedListener) {
        this.itemSelectedListener = listener
    }

    /**
     * Checks every adapter position and keeps the highest index whose view is laid out and passes
     * isViewVisibleByHeight; e.g. five rows with views 0 to 2 visible return item 2. If no row
     * qualifies, the position stays 0, so the first item is returned; null comes back only for an
     * empty section.
     */
    fun getLastVisibleItem(): SearchItem? {
        var lastVisibleItemPosition = 0

        for (i in 0 until adapter.itemCount) {
            // findViewByPosition gives null for rows not currently laid out, and the safe cast
            // gives null for any other layout manager, so those positions are skipped.
            val view = (recyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(i)
            if (view != null && view.isViewVisibleByHeight()) {
                lastVisibleItemPosition = i
            }
        }

        return adapter.itemFor(lastVisibleItemPosition)
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        private var data: List<SearchItem> = emptyList()
        /**
         * Null until setData runs; SearchItemObj then leaves the title without a match highlight.
         */
        private var searchText: String? = null

        fun setData(data: List<SearchItem>, searchText: String) {
            this.data = data
            this.searchText = searchText
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int): Pair<SearchItemObj, SearchSectionWidget> =
            SearchItemObj(data[position], searchText, context) to this@SearchSectionWidget

        override fun getItemCount() : Int = data.size

        /**
         * getOrNull returns null instead of throwing when the list is empty.
         */
        fun itemFor(position: Int): SearchItem? = data.getOrNull(position)

        override fun layoutIdForPosition(position: Int) : Int =
            R.layout.payments_global_search_section_child_item
    }

    /**
     * Row binding data; title is rebuilt on every read, using the context to resolve the colors.
     */
    class SearchItemObj(
        val item : SearchItem,
        val searchText : String?,
        private val context: Context
    ) {
        // Title in the primary color, with the first match of the search text in the hint color
        val title : CharSequence
            get() {

                val spannableTitle = SpannableString(item.title)

                val defaultCheckFoundSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColorPrimary))
                // The base color covers the whole title first; the match span is added afterwards
                // so it lies over it on the matched range.
                spannableTitle.setSpan(defaultCheckFoundSpan, 0, item.title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val textToMakeBold = searchText
                // indexOf is case-sensitive and finds only the first occurrence, and a null query
                // yields -1. Example: title "Mobile top-up" with query "top" gives start 7 and end
                // 10.
                val startIndex = textToMakeBold?.let { spannableTitle.indexOf(it) } ?: -1
                val endIndex = startIndex + (textToMakeBold?.length ?: 0)
                val makeBoldForMatchSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColorHint))
                if (startIndex != -1) {
                    spannableTitle.setSpan(makeBoldForMatchSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                return spannableTitle
            }
    }
}
