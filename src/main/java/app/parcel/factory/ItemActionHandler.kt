/*
 * Fragment that shows a searchable list of entries within a payment process flow and passes the
 * chosen entry back to the flow. It reads the view model's SelectListData for the title, search
 * hint and search visibility. It then inflates the list layout and wires the adapter, decoration
 * and endless scrolling. uiState is collected for the view's lifetime: a LoadedState replaces the
 * adapter data and syncs the search text, and EmptyFilter scrolls to the top. viewModel.setup runs
 * before that collection starts. A selection logs an event and hands the item and current
 * SelectListData to the flow.
 */
package app.parcel.factory

import app.markers3.Marker
import app.parcel.factory.Tagged as AppContainer // chosen: AccountSelectItemBinding (first commit) casts its ItemActionHandler item to this package's Tagged to call onItemSelected
import androidx.lifecycle.ViewModelStore
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.payments.PaymentsEvent
import app.barcode.ui.LazyActionFunction
import app.barcode.ui.PaymentsViewModelFactoryProvider
import app.base5.BaseFragment
import app.callbacks.TextWatcherDispatcher
import app.cards.ItemMapper
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import payments.PaymentsSdk as ComponentHolder
import app.flow.base.FlowDelegate
import app.form2.EmptyFilter
import app.form2.EntryType
import app.form2.LoadedState
import app.form2.SelectListData
import app.form2.SelectListItem
import app.bridge.MultiTypeHandler as LocationCallback
import app.location4.Repository
import app.log3.MiscUtils
import location.requestLocation
import formatting.formatHtml
import app.ui.binding4.BaseEditorBinding
import app.ui.decoration.ListStateHolder
import app.ui.list.EndlessScrollListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.payments.process.view.SelectListViewModel

class ItemActionHandler : BaseFragment(), AppContainer {

    /**
     * The delegate resolves the flow as PaymentProcessFlow; flow is nullable, so every flow call
     * below is a safe call that does nothing when no flow is present.
     */
    private val flowProperty = FlowDelegate(PaymentProcessFlow::class.java)
    override val flow: PaymentProcessFlow? by flowProperty

    /**
     * ViewModelLazy creates the view model on first access, which happens in onCreate when it
     * reads dataState.
     */
    internal val viewModel: SelectListViewModel by ViewModelLazy(
        SelectListViewModel::class, LazyActionFunction(this, 0) as () -> ViewModelStore, PaymentsViewModelFactoryProvider(ItemMapper(10) as (Context) -> Marker, this))
    private val adapter = PaymentListAdapter(this)
    private val decoration = ListStateHolder(adapter)
    /**
     * Args are resolved lazily on their first read, in onCreateView or getAnalyticsParams.
     */
    private val argsLazy = lazy(Callback(this, 0))
    internal val args by argsLazy
    /**
     * Holds a value only between onCreateView and onDestroyView, so every use goes through a safe
     * call.
     */
    var binding: BaseEditorBinding? = null
    override var title: String? = null
        private set
    var isSearchEnabled = false


    /**
     * Returns the flow's analytics data for this page's controllerId, or an empty map when there
     * is no flow or it yields null.
     */
    fun getAnalyticsParams() = flow?.let {
        it.getAnalyticsData(args.pageIndex.controllerId)
    } ?: emptyMap()

    /**
     * Logs the search text at the moment of selection, the item's localized title formatted as
     * HTML, the page title and the analytics params; then the flow receives the item with the
     * current SelectListData, which the cast requires dataState to hold.
     */
    fun onItemSelected(item: SelectListItem) {
        flow?.logger?.onResult(PaymentsEvent(27, binding?.searchInput?.text?.toString(), item.title?.getLocalizedText()?.formatHtml(), title, getAnalyticsParams()))
        flow?.onSelectListItemSelected(item, viewModel.dataState.value as SelectListData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view exists and assigned again at the end of onCreateView.
        title = (viewModel.dataState.value as SelectListData).title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        // Must run before uiState is collected below so the view model knows which parameter and
        // page to load.
        viewModel.setup(args.parameterId, args.pageIndex)

        // Location is requested only when args carry extra, with fine accuracy and the alert's
        // texts; the result goes to onLocation.
        args.extra?.let {
            (
                ComponentHolder.getComponent().locationClientFactory(
                    activity
                ) as Repository).requestLocation(
                params = GeolocationParams(
                    LoadingStyle.FINE,
                    it.alert?.title?.getLocalizedText(),
                    it.alert?.description?.getLocalizedText()
                ),
                onSuccess = LocationCallback(this, 16)::onLocation
            )
        }

        // attachToRoot is false because the fragment returns the root itself.
        binding = DataBindingUtil.inflate<BaseEditorBinding>(inflater, R.layout.payments_list_fragment, container, false)
        binding?.listView?.let { it.adapter = adapter }
        binding?.listView?.let { it.layoutManager = LinearLayoutManager(requireContext()) }
        binding?.listView?.let { it.addItemDecoration(decoration) }

        binding?.listView?.let {
            // The cast relies on the LinearLayoutManager being set two steps earlier; reordering
            // would make the cast fail.
            it.addOnScrollListener(EndlessScrollListener(it.layoutManager as LinearLayoutManager, 5,
                Callback(this, 1), null
            ))
        }
        // Forces the newly added decoration to be applied.
        binding?.listView?.invalidateItemDecorations()


        binding?.actionButton?.setOnClickListener {
            flow?.processController?.switchToFinalStatus()
        }

        // Uses the data's hint, falling back to the default search hint string.
        binding?.searchInput?.setHint((viewModel.dataState.value as SelectListData).hint ?: getString(
            R.string.search_default_hint))
        binding?.searchInput?.addTextChangedListener(TextWatcherDispatcher(this, 7))
        binding?.iconView?.setOnClickListener {
            onItemSelected((viewModel.dataState.value as SelectListData).lastSelectedItem!!)
        }
        // The search field is hidden when the data has no search configuration.
        binding?.searchInput?.visibility = if ((viewModel.dataState.value as SelectListData).search == null) View.GONE else View.VISIBLE
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // each state is also bound to the layout.
        viewModel.uiState.onEach {
            binding?.item = it
            when (it) {
                is LoadedState -> {
                    // For a non-blank label, only ITEM and REDIRECT_ITEM entries count: items
                    // [TITLE, ITEM, REDIRECT_ITEM, ITEM] give itemsCounter 3.
                    if (!it.label.isNullOrBlank()) {
                        val itemsCounter =
                            it.items.filter { it.type == EntryType.ITEM || it.type == EntryType.REDIRECT_ITEM }.size
                        val titles = it.items.filter { it.type == EntryType.TITLE }.size
                        flow?.logger?.onResult(PaymentsEvent(it.label, itemsCounter, title, getAnalyticsParams()))
                        // setText is skipped when the field already shows the label, so unchanged
                        // text is not rewritten.
                        if (binding?.searchInput?.text?.toString() != it.label) {
                            binding?.searchInput?.setText(it.label)
                        }
                    }

                    // Decoration state is cleared before the items are swapped, then the whole
                    // list is redrawn.
                    decoration.clear()
                    adapter.data = it.items
                    adapter.notifyDataSetChanged()
                }
                is EmptyFilter -> binding?.listView?.scrollToPosition(0)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        title = (viewModel.dataState.value as SelectListData).title
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropped before super so no view references outlive the view.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Exposed to Java as a static field.
         */
        @JvmField
        val analytics = MiscUtils()
    }
}
