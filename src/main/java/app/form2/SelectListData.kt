/*
 * Parcelable state for a paged, searchable selection list: display text, source element, paging
 * counters, search input, loaded items, options and the current selection.
 */
package app.form2

import android.os.Parcelable
import app.form.PageIndex
import app.payment.model.Element2
import app.payment.model.Option
import app.payment.model.Search
import kotlinx.parcelize.Parcelize

/**
 * Copies made with copy share the same items list, so adding to one copy's items also changes the
 * other.
 */
@Parcelize
data class SelectListData(
    val title: String? = null,
    val hint: String? = null,
    val paramId: String? = null,
    val pageIndex: PageIndex? = null,
    val element: Element2? = null,
    val pageNumber: Int = 0,
    val searchText: String? = null,
    val searchParams: List<AddParameter> = emptyList(),
    val dataType: String? = null,
    val pageSize: Int = 0,
    val noMoreData: Boolean = false,
    val search: Search? = null,
    val location: Location2? = null,
    val items: MutableList<SelectListItem> = mutableListOf(),
    val options: List<Option> = emptyList(),
    val selectedValue: String? = null

) : Parcelable {

}
