/*
 * Shows payment history search results in a swipe recycler with date headers, driven by the view
 * model's uiState flow. The toolbar search field sends text changes to viewModel.searchText,
 * scrolling near the end calls searchTextLoadMore, and a retry re-runs the query from the field.
 * Each Loading, Success or Error state becomes the loader, result rows (or an empty placeholder)
 * or an error row. Analytics events carrying the view model's sessionId are logged when the view
 * is created, on non-empty results and on item clicks. Companion functions give the header adapter
 * its view holder, date header text and a per-day header id.
 */
package kz.garroro.mobile.payments.main.history.presentation.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.util.DateFormatter
import kz.garroro.mobile.utils.isCurrentYear
import app.util.date.startOfDay
import app.flow.base.FlowDelegate
import events.HistorySearchEvent
import app.payments.history.HistoryItemArgs
import app.payments.history.HistoryListView
import app.history2.HistoryItem
import app.barcode.ui.TicketBarcodeViewHolder
import kz.garroro.mobile.view.showKeyboard
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import app.ui.adapter.AdapterItem
import app.ui.adapter.ExpandableAdapterItem
import app.ui.adapter.HeaderAdapter
import app.ui.adapter.ObjectAdapterItem
import auth.core.LocaleManager
import app.list.ListError
import app.list.RetryListener
import app.ui.list.EndlessScrollListener
import payments.PaymentsSdk
import uistate.ApiResult
import usecases.HistorySearchUseCases

@Keep
class HistorySearchFragment : BaseFragment(), HistoryListView, RetryListener {

    /**
     * May be null, so every navigation and logging call below goes through a safe call.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    /**
     * The factory lambda builds a new HistorySearchUseCases for the view model.
     */
    val viewModel: HistorySearchViewModel by viewModelByViewModelFactory {
        HistorySearchUseCases()
    }

    /**
     * The three lambdas create header view holders, bind date text into them and give each item's
     * header id; see getHeaderId for how items are grouped.
     */
    private val adapter = HeaderAdapter<HistoryItemArgs, TicketBarcodeViewHolder>(
        { group -> createViewHolder(group) },
        { data, viewHolder -> bindHeader(data, viewHolder) },
        { args -> getHeaderId(args) }
    ).apply {
        listener = this@HistorySearchFragment
    }

    /**
     * Set only in onCreateOptionsMenu, so it stays null until the menu is built, and the retry
     * handler then passes null to the view model.
     */
    internal var searchView: ToolbarSearchView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and no search field appears.
        setHasOptionsMenu(true)
        // The opening event carries only the session id; later events add the query and result
        // counts.
        flow?.logger?.onResult(
            HistorySearchEvent(sessionId = viewModel.sessionId)
        )

        val view = PaymentsSwipeRecycler(requireContext()).apply {
            setAdapter(this@HistorySearchFragment.adapter)
            // On reaching the end threshold it calls loadMoreFromFragment, which the view model
            // ignores while a search or page load is still running.
            EndlessScrollListener(
                layoutManager = layoutManager,
                visibleThreshold = context.resources.getInteger(R.integer.loader_rows_offset),
                onEndlessScrollCallback = { loadMoreFromFragment(this@HistorySearchFragment) },
                onScrolledCallback = null
            ).also {
                recyclerView.addOnScrollListener(it)
            }
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    2131099943
                )
            )
            // A second scroll listener receives the same scroll events for logging.
            recyclerView.addOnScrollListener(HistorySearchScrollLogger(this@HistorySearchFragment))
        }

        // Collected in the view lifecycle scope so collection stops with the view; being a
        // StateFlow, the latest state is delivered again to a recreated view.
        viewModel.uiState
            .onEach { state ->
                when (state) {
                    is ApiResult.Loading -> view.showLoader()
                    is ApiResult.Success -> view.updateList(
                        dataViews = state.data.createDataView()
                    )

                    is ApiResult.Error -> view.updateList(
                        errorViews = state.throwable.createErrorView()
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Re-runs the query restored from saved state, so results come back after recreation; a
        // null or too short query is ignored and the initial Loading state remains.
        viewModel.searchText(viewModel.searchText)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Last query passed to the view model, so that unchanged text does not restart the search
        var lastQuery: String? = null
        inflater.inflate(R.menu.menu_history, menu)
        menu.findItem(R.id.menu_search).apply {
            // Expands the search field at once, so the screen opens ready for typing.
            expandActionView()
            setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

                // Collapsing the search field leaves the screen instead of showing a collapsed
                // toolbar.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    return true
                }
            })
            searchView = actionView as ToolbarSearchView
            searchView?.queryHint = getString(R.string.payments_history_search_history_hint)
            searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves submit unhandled; searching happens on every text change
                // instead.
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText != lastQuery) {
                        lastQuery = newText
                        viewModel.searchText(newText)
                    }
                    return true
                }
            })
            // Puts the restored query back into the field so it matches the shown results.
            viewModel.searchText?.let { searchView?.setQuery(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reopens the keyboard on each resume, for whichever view has focus.
        baseActivity?.currentFocus?.showKeyboard()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Keeps the search item visible and enabled after the base class prepares the menu.
        menu.findItem(R.id.menu_search).setVisible(true).setEnabled(true)
    }

    override fun onItemClick(item: HistoryItem) {
        flow?.showReceiptFragment(item.receiptUrl)

        // Order is 1-based: the third item in viewModel.items logs order 3, and an item not found
        // there logs 0 because indexOf returns -1.
        flow?.logger?.onResult(
            HistorySearchEvent(
                searchText = viewModel.searchText,
                sumCount = viewModel.items.size,
                order = viewModel.items.indexOf(item) + 1,
                sessionId = viewModel.sessionId,
                sumResult = item.title,
                orderId = item.paymentId
            )
        )
    }

    override fun onWillRetryLoadList() {
        // Uses the field's current text, so the view model's minimum length rule applies again.
        viewModel.searchText(searchView?.query?.toString())
    }

    private fun List<HistoryItem>.createDataView(): List<AdapterItem> {
        // An empty result shows one placeholder row and logs no result event.
        return if (isEmpty()) {
            listOf(ExpandableAdapterItem(R.layout.view_history_empty, null))
        } else {
            // Logged on every Success emission, so each loaded page logs its own count.
            flow?.logger?.onResult(
                HistorySearchEvent(
                    searchText = viewModel.searchText,
                    sumCount = size,
                    sessionId = viewModel.sessionId
                )
            )
            map {
                ObjectAdapterItem(
                    R.layout.adapter_item_payment_result,
                    HistoryItemArgs(it, requireContext())
                )
            }
        }
    }

    /**
     * The label falls back from the AsyncException title to the unknown-error string, and to an
     * empty string when detached; the icon falls back to a transparent drawable.
     */
    private fun Throwable.createErrorView(): List<AdapterItem> {
        val error = ListError(
            label = (this as? AsyncException)?.error?.title
                ?: context?.getString(R.string.error_unknown) ?: "",
            icon = context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_cloud_empty)
                    ?: ColorDrawable(Color.TRANSPARENT)
            } ?: ColorDrawable(Color.TRANSPARENT)
        )
        return listOf(ExpandableAdapterItem(R.layout.view_list_error, error))
    }

    companion object {
        /**
         * Static helper so the scroll callback reaches the view model through the given fragment.
         */
        private fun loadMoreFromFragment(fragment: HistorySearchFragment) {
            fragment.viewModel.searchTextLoadMore()
        }

        /** The search's use cases as the view model factory makes them from the context (HistorySearchLambda 0). */
        internal fun createUseCases(context: Context) = HistorySearchUseCases()

        internal fun createViewHolder(group: ViewGroup) = TicketBarcodeViewHolder(group)

        /**
         * The text comes from the item's paymentDate, formatted with the SDK's locale manager.
         */
        internal fun bindHeader(data: HistoryItemArgs, viewHolder: TicketBarcodeViewHolder) {
            // Dates of the current year are shown without the year
            val header = if (data.item.paymentDate.isCurrentYear()) {
                DateFormatter.formatDate(
                    PaymentsSdk.component.locale as LocaleManager,
                    data.item.paymentDate,
                    "d MMMM"
                )
            } else {
                DateFormatter.formatDate(
                    PaymentsSdk.component.locale as LocaleManager,
                    data.item.paymentDate,
                    "d MMMM yyyy"
                )
            }
            viewHolder.bind(header)
        }

        /**
         * Start-of-day time, so payments at 09:00 and 18:00 on the same day share one id and one
         * header.
         */
        internal fun getHeaderId(it: HistoryItemArgs) = it.item.paymentDate.startOfDay().time
    }
}
