/*
 * One RecyclerView adapter serves four screens. The constructor used fixes sectionType, and source
 * keeps the owning dialog or widget. In mode 0, for AccountSelectDialog, items holds a load state
 * and extra holds the list of BankAccount objects. In the other modes, items is a list of search
 * entries or action links and extra is an optional label string. getItemCount, itemTypeAt and
 * pairAt all branch on sectionType, and pairAt pairs each row's model with the source that handles
 * it.
 */
package app.parcel.factory

import app.callback3.FailedState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.config3.ActionLink
import app.config3.SearchItem
import app.list.PairListAdapter
import app.scenario3.IconBinder
import app.search.chips.ChipGroupItemInfo
import app.search.chips.ChipItemInfo
import app.search.chips.ChipItemState
import app.util3.AppHelpers
import bank.accounts.BankAccount
import kz.garroro.mobile.feature_global_search.view.SearchAllSectionWidget
import kz.garroro.mobile.feature_global_search.view.SearchSectionWidget
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget

class SearchResultsAdapter private constructor(
    val sectionType: Int,
    val source: Any,
) : PairListAdapter() {

    var items: Any
    var extra: Any?

    init {
        items = emptyList<Any>()
        extra = null
        // Mode 0 starts as one loading row, made of an empty account list plus a LoadingState. The
        // other modes start with no rows.
        if (sectionType == 0) {
            items = LoadingState(emptyList<Any>())
            extra = emptyList<Any>()
        }
    }

    constructor(dialog: AccountSelectDialog) : this(0, dialog)

    constructor(widget: SearchAllSectionWidget) : this(1, widget)

    constructor(widget: SearchSectionWidget) : this(2, widget)

    constructor(widget: SearchSuggestWidget) : this(3, widget)

    override fun getItemCount(): Int = when (sectionType) {
            0 -> {
                val list = extra as List<*>
                // An empty account list still gives one row, the loading or error placeholder. Two
                // accounts give two rows.
                if (list.isEmpty()) 1 else list.size
            }
            else -> (items as List<*>).size
        }

    /**
     * Layout resource ids double as view types.
     */
    override fun itemTypeAt(position: Int): Int {
        return when (sectionType) {
            0 -> {
                val list = extra as List<*>
                when {
                    list.isEmpty() && items is LoadingState -> R.layout.item_loading
                    list.isEmpty() && (items is FailedState || items is LoadedState) ->
                        R.layout.item_load_error_retry
                    else -> R.layout.item_bank_account
                }
            }
            1 -> R.layout.item_search_result
            2 -> R.layout.item_search_section
            else -> R.layout.item_suggest_group
        }
    }

    override fun pairAt(position: Int): Pair<*, *> {
        when (sectionType) {
            0 -> {
                val list = extra as List<*>
                if (list.isEmpty() && items is LoadingState) {
                    // The loading row needs no model and no handler.
                    return Pair(null, null)
                }
                val dialog = source as AccountSelectDialog
                if (list.isEmpty()) {
                    val s = items
                    if (s is FailedState || s is LoadedState) {
                        // The error row gets the dialog as its handler but no model.
                        return Pair(null, dialog)
                    }
                }
                val account = list[position] as BankAccount
                val flow = dialog.flow
                // False when the dialog has no flow. The result fills BankAccountItem's selected
                // flag.
                val sufficient = flow?.isEnoughFundInAcc(
                    list[position] as BankAccount,
                    dialog.pageIndex.controllerId,
                ) == true
                val type = account.title
                // The icon comes from resolveIcon for the account title when that returns
                // non-null. Otherwise the bank_account_icon_url string is formatted with the type
                // alias and the screen density bucket.
                val bucket = type?.let { IconBinder.resolveIcon(it) }
                val icon = bucket ?: dialog.getString(
                    R.string.bank_account_icon_url,
                    account.type.alias,
                    AppHelpers.getDensityBucket(),
                )
                val item = BankAccountItem(account, sufficient, icon)
                return Pair(item, dialog)
            }
            1 -> {
                val item = (items as List<*>)[position] as SearchItem
                // In the search modes, extra is read as an optional label and passed along to each
                // row model.
                val label = extra as String?
                val widget = source as SearchAllSectionWidget
                return Pair(ChipItemState(item, label, widget.context), widget)
            }
            2 -> {
                val item = (items as List<*>)[position] as SearchItem
                val label = extra as String?
                val widget = source as SearchSectionWidget
                return Pair(ChipItemInfo(item, label, widget.context), widget)
            }
            else -> {
                val action = (items as List<*>)[position] as ActionLink
                val label = extra as String?
                val widget = source as SearchSuggestWidget
                return Pair(ChipGroupItemInfo(action, label, widget.context), widget)
            }
        }
    }
}
