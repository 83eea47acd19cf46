/*
 * Shows a bottom-sheet list of payment choices that a view model fills. onViewCreated sends
 * Initial and wires the adapter and endless scrolling. onCreateView collects three view model
 * streams: search state drives the search bar, UI state becomes adapter rows, and effects trigger
 * a location request whose result returns as LocationLoaded. A row tap is resolved against the
 * view model's current data and handed to the payment flow. The binding exists only between
 * onCreateView and onDestroyView, so every view access goes through nullable binding calls.
 */
package app.payments.selectlist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.flow.collectWhenStarted
import app.core2.FetchRepository
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.flow.base.FlowDelegate
import app.form2.EmptyOption
import app.form2.EntryType
import app.form2.LoadedState
import app.form2.SelectListData
import app.form2.SelectListItem
import app.location5.ShowLocationAlert
import app.model10.Initial
import app.model10.LocationLoaded
import app.model10.SearchFieldEdited
import app.payment.model.GeoLocation
import app.search.ServiceContainer
import app.services.adapter.ServiceItemAdapter
import app.ui.model2.PaymentSelectListItem
import app.ui.model2.SearchUiData
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.payments.process_redesign.view.backdrops.common.GenericViewModelFactory
import kz.garroro.mobile.payments.process_redesign.view.backdrops.payments_select_list.presentation.view_models.PaymentSelectListViewModel
import location.requestLocation
import mapper.toSelectListItem
import app.ui.list.EndlessScrollListener
import intents.LoadMore
import payments.PaymentsSdk
import java.util.UUID

class PaymentSelectListFragment :
    StyledBottomSheetFragment() {

    companion object {}

    private var binding: FetchRepository? = null

    /**
     * Builds the view model from the value the factory passes plus a fresh ServiceContainer; the
     * viewModels delegate below creates it once per fragment scope, so it survives configuration
     * changes.
     */
    private val viewModelFactory = GenericViewModelFactory(this) { PaymentSelectListViewModel(it, ServiceContainer()) }

    internal val viewModel by viewModels<PaymentSelectListViewModel> { viewModelFactory }

    private val flow: PaymentProcessFlow? by FlowDelegate(PaymentProcessFlow::class.java)
    /**
     * Read lazily from the arguments on first use; may be null and is passed as is in the Initial
     * intent.
     */
    private val paymentDetails by lazy {
        requireArguments().getParcelable<GeoLocation>("geo_location")
    }
    /**
     * A missing "select_list" argument throws on first access, which happens in onViewCreated.
     */
    private val selectListState by lazy {
        requireNotNull(requireArguments().getParcelable<SelectListData>("select_list"))
    }

    /**
     * Resolves a tapped row first by uniqueId among the loaded items, then by key among the
     * options, converting that option and marking it selected. If neither matches, or the flow is
     * null, the tap is dropped.
     */
    private val adapter = ServiceItemAdapter { item ->
        val state = viewModel.dataState.value
        val selectListItem = state.items.find { it.id == item.uniqueId }
            ?: state.options.find { it.key == item.key }?.toSelectListItem()?.copy(
                isSelected = true
            )
        selectListItem?.let { flow?.onSelectListItemSelectedRedesign(it, selectListState) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.DSCustomBottomSheetDialogTheme)
            .apply {
                // Opens the sheet fully expanded instead of at its peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply {
            // Resizes the window when the keyboard opens, so the list and search bar stay above
            // it.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            inflater.inflate(R.layout.fragment_payments_select_list, this)
            // Inflates into the base class's container and binds that same container; the binding
            // is released in onDestroyView.
            binding = FetchRepository.bind(this)

            collectWhenStarted(viewModel.uiSearchState, Lifecycle.State.RESUMED) { newState ->
                if (newState != null) {
                    val searchUiData = newState as SearchUiData
                    // A search text, when present, becomes the hint; otherwise the default search
                    // string is used.
                    var hintText = searchUiData.searchText ?: getString(R.string.ds_search)
                    // When the bar should stay hidden, nothing is touched, so its visibility stays
                    // as the layout or an earlier emission left it.
                    if (!searchUiData.shouldShowSearchBar) {
                        return@collectWhenStarted
                    }

                    binding?.searchBar?.isVisible = true
                    binding?.searchBar?.setHintText(hintText)
                    binding?.searchBar?.setSearchOnTextChangedListener {
                        viewModel.handleIntent(SearchFieldEdited(it))
                    }
                }
            }

            collectWhenStarted(viewModel.uiState, Lifecycle.State.RESUMED) { t ->
                val list = adapter
                // EmptyOption keeps the current rows and appends one stub row; the random id makes
                // it a new row each time, so repeated EmptyOption emissions append more stubs.
                if (t is EmptyOption) {
                    val items = adapter.currentList.toMutableList()
                    items.add(
                        PaymentSelectListItem(
                            uniqueId = UUID.randomUUID().toString(),
                            viewType = R.layout.item_payment_select_list_stub,
                            key = null, title = null, description = null,
                            isSelected = false, isRoundUpper = false, isRoundLower = false
                        )
                    )
                    list.submitList(items)
                } else {
                    // A state that is neither EmptyOption nor LoadedState leaves the list
                    // unchanged.
                    if (t is LoadedState) {
                        // EMPTY entries are dropped first, and the neighbour checks below index
                        // into this filtered list, not the original.
                        val loaded = t.items.filter { it.type != EntryType.EMPTY }
                        val items = loaded.mapIndexed { index, option ->
                            option as SelectListItem

                            val value = option.key
                            val title = option.title?.localizedText

                            val description = option.description?.localizedText

                            // The layout id is also the row's view type, so each entry type gets
                            // its own layout; PREFIX and INPUT share the form-element layout.
                            val layoutId = when (option.type) {
                                EntryType.OPTION -> R.layout.item_payment_select_list

                                EntryType.PREFIX,
                                EntryType.INPUT,
                                EntryType.EMPTY -> R.layout.item_payment_select_list_form_element
                                EntryType.GROUP_START -> R.layout.item_payment_select_list_group
                                EntryType.GROUP_END -> R.layout.item_payment_select_list_group_end
                                EntryType.DIVIDER -> R.layout.item_payment_select_list_divider
                            }
                            val id = option.id

                            // Rounding comes from neighbouring dividers: for OPTION, DIVIDER,
                            // OPTION, OPTION, row 0 gets isRoundLower, row 2 gets isRoundUpper and
                            // row 3 neither. The bounds checks stop the first and last rows
                            // reading outside the list.
                            val nextIsDivider = index < loaded.lastIndex &&
                                loaded[index + 1].type == EntryType.DIVIDER

                            val afterDivider = index > 0 && loaded[index - 1].type == EntryType.DIVIDER
                            PaymentSelectListItem(
                                key = value,
                                title = title,
                                description = description,
                                isSelected = option.isSelected,
                                isRoundUpper = afterDivider,
                                isRoundLower = nextIsDivider,
                                viewType = layoutId,
                                uniqueId = id
                            )
                        }
                        // Replaces the whole list, discarding any stub rows added earlier.
                        list.submitList(items)
                    }
                }
            }

            // Effects are collected from CREATED, unlike the two UI streams above.
            collectWhenStarted(viewModel.effectFlow, Lifecycle.State.CREATED) { effect ->
                when (effect) {
                    is ShowLocationAlert -> {
                        val alert = effect.geolocation
                        // Asks for fine location, showing the alert's title and description in the
                        // permission prompt when present; on success the location and the effect's
                        // select-list data return as LocationLoaded. No failure callback is given.
                        PaymentsSdk.getComponent()
                            .locationClientFactory(activity).requestLocation(
                                GeolocationParams(
                                    accessType = LoadingStyle.FINE,
                                    permissionTitle = alert?.alert?.title?.localizedText,
                                    permissionDescription = alert?.alert?.description?.localizedText
                                ),
                                onSuccess = { location -> viewModel.handleIntent(LocationLoaded(location, effect.selectListData)) }
                            )
                    }
                }
            }

            return this
        }
    }

    override fun onDestroyView() {
        // Cleared before teardown so later callbacks reaching binding through ?. do nothing
        // instead of touching a dead view.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so the collectors are registered before Initial is sent.
        viewModel.handleIntent(Initial(selectListState, paymentDetails))
        binding?.run {
            setStyle(ButtonStyle.Primary)

            val title = selectListState.element?.label?.localizedText
            setTitle(title)

            recyclerView.also {
                it.adapter = adapter
                // The layout must give the RecyclerView a LinearLayoutManager or the cast throws;
                // LoadMore is sent as scrolling nears the end, with a threshold of five rows.
                it.setOnScrollListener(
                    EndlessScrollListener(
                        layoutManager = it.layoutManager as LinearLayoutManager,
                        visibleThreshold = 5,
                        onEndlessScrollCallback = { viewModel.handleIntent(LoadMore) },
                        onScrolledCallback = null
                    )
                )
            }
        }
    }
}
