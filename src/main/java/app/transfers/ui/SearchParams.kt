/*
 * Runs the history search screen: it inflates and binds the layout, wires the search bar to the
 * view model, pages the results list and draws each emitted state. Typed or submitted text goes
 * through performSearch, which cancels any pending call and asks the view model to search. Results
 * come back through uiState and are applied by SearchResultsUpdate, which reads this fragment's
 * adapter, flow and view model. The no-results panel comes from updateEmptyState, reached through
 * the pagination listener's callback.
 */
package app.transfers.ui

import ui.sections.SectionListAdapter
import app.deferred2.TargetHolder
import app.history5.HistoryMainItem
import app.payment.model.ValueState
import app.analytics.events3.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base5.BaseFragment
import databinding.SearchHistoryBinding
import app.flow.base.FlowDelegate
import flows.collectWithLifecycle
import keyboard.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search.HistorySearchRedesignViewModel
import pagination.PaginationScrollListener
import searchbar.SearchBarLeft
import unavailable.UnavailableData
import util.FragmentUtils

class SearchParams : BaseFragment() {
    /**
     * Set once in onCreateView; its root is what that method returns.
     */
    private var _binding: SearchHistoryBinding? = null
    /**
     * The search call launched most recently; a new non-blank term cancels it first, so a queued
     * call for an older term does not run after a newer one is asked for.
     */
    private var searchJob: Job? = null
    /**
     * May be null, in which case both analytics events are skipped.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)
    internal val viewModel: HistorySearchRedesignViewModel by viewModels(
        factoryProducer = { defaultViewModelProviderFactory }
    )

    /**
     * SearchResultsUpdate replaces its items, so it must be the same adapter that is set on the
     * recycler below.
     */
    val adapter by lazy { SectionListAdapter(TargetHolder(this)) }

    override fun onResume() {
        super.onResume()
        // A null host is allowed and simply not notified.
        FragmentUtils.findHost(this)?.onScreenResumed()
        baseActivity?.currentFocus?.let { KeyboardUtils.hideKeyboard(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Not attached to the container here; the fragment machinery adds the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_search_history_redesign, container, false)
        // Tracks the view being looked up so the error names the one that is missing
        var missingId = R.id.search_island
        // The run block yields null at the first lookup that fails, and the elvis below turns that
        // into an exception. The island is only checked for presence and is not kept in the
        // binding.
        val binding = run {
            if (ViewBindings.findChildViewById<DsIsland>(view, missingId) == null) return@run null
            missingId = R.id.search_bar
            val bar = ViewBindings.findChildViewById<DsSearchBar>(view, missingId) ?: return@run null
            missingId = R.id.search_recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run null
            missingId = R.id.search_skeleton
            val skeleton = ViewBindings.findChildViewById<DsSkeletonList>(view, missingId) ?: return@run null
            missingId = R.id.search_unavailable
            val unavailable = ViewBindings.findChildViewById<DsUnavailable>(view, missingId) ?: return@run null
            // The layout root must be a LinearLayout, or this cast throws.
            SearchHistoryBinding(view as LinearLayout, bar, recycler, skeleton, unavailable)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        this._binding = binding
        binding.searchBar.setLeft(SearchBarLeft.ICON)
        binding.searchBar.setStartIconResource(R.drawable.ic_arrow_back_24)
        binding.searchBar.setIconLeftIconContentDescription(getString(R.string.history_back))
        // The back icon acts like the system back button, going through the activity's back
        // dispatcher.
        binding.searchBar.setStartIconOnClickListener {
            this.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Restores the term held by the view model. The text listener is only added afterwards, so
        // this does not start a search.
        binding.searchBar.setSearchText(this.viewModel.searchText)
        binding.searchBar.setHintText(getString(R.string.history_search_title))
        binding.searchBar.setSearchOnTextChangedListener { text: String? ->
            this.performSearch(binding, text)
        }
        // Re-runs the search with the current text, then clears focus and hides the keyboard.
        // Returning true consumes the action.
        binding.searchBar.setOnSearchActionPressedListener { _: String? ->
            this.performSearch(binding, binding.searchBar.getSearchText())
            val imm =
                this.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            binding.searchBar.searchEditText.clearFocus()
            imm.hideSoftInputFromWindow(binding.searchBar.getWindowToken(), 0)
            true
        }
        // Posted so that focus is requested only after the view is attached and laid out.
        binding.searchBar.searchEditText.post { binding.searchBar.searchEditText.requestFocus() }
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this.requireContext())
        binding.searchRecycler.setLayoutManager(layoutManager)
        binding.searchRecycler.setAdapter(this.adapter)
        // The page size comes from resources and is passed to the listener, together with a
        // callback that loads the next page and one that shows the empty state.
        val fetchSize = binding.searchRecycler.getContext().getResources()
            .getInteger(R.integer.history_page_size_default)
        binding.searchRecycler.addOnScrollListener(
            PaginationScrollListener(
                layoutManager,
                fetchSize,
                { viewModel.loadMore() },
                { this.updateEmptyState(binding) }
            )
        )
        binding.searchRecycler.setBackgroundColor(
            binding.searchRecycler.getResources().getColor(R.color.colorNeutralWhite, null)
        )
        // Collects while the lifecycle is at least CREATED. A state that is not a ValueState, or
        // holds no list, becomes an empty list. The cast does not check element types.
        collectWithLifecycle(
            this,
            this.viewModel.uiState,
            Lifecycle.State.CREATED
        ) { state ->
            @Suppress("UNCHECKED_CAST")
            SearchResultsUpdate(binding, this, (state as? ValueState)?.value as? List<HistoryMainItem> ?: emptyList()).apply()
        }
        // Repeats the search for the stored term so that uiState is filled for a restored screen.
        this.viewModel.searchText(this.viewModel.searchText)
        // Logs the screen opening with the session id and event code 15.
        flow?.logger?.onResult(AnalyticsEvent(this.viewModel.sessionId, 15))
        return _binding?.root
    }

    /**
     * Read by SearchResultsUpdate for the term and the session id, and by updateEmptyState for the
     * term.
     */
    internal fun getSearchViewModel(): HistorySearchRedesignViewModel {
        return viewModel
    }

    /**
     * [getSearchViewModel] under the name the results' scroll logging reads the search state by (ActionDispatcher
     * kind 8): the rows shown, the session id and the search text.
     */
    internal fun searchState(): HistorySearchRedesignViewModel = viewModel

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the reference is dropped here; the job itself runs in the view lifecycle scope,
        // which is cancelled when the view is destroyed.
        searchJob = null
    }

    /**
     * A null or blank term hides the list and the unavailable panel without calling the view model
     * and leaves the skeleton as it is. Any other term cancels the pending job and launches
     * viewModel.searchText on the main dispatcher.
     */
    private fun performSearch(binding: SearchHistoryBinding, searchTerm: String?) {
        if (searchTerm.isNullOrBlank()) {
            binding.searchRecycler.setVisibility(View.GONE)
            binding.searchUnavailable.setVisibility(View.GONE)
        } else {
            searchJob?.cancel()
            searchJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                viewModel.searchText(searchTerm)
            }
        }
    }

    /** [updateEmptyState] under the name the search state's rendering reads it by (app.ui.actions.ActionDispatcher kind 22). */
    internal fun showEmpty(binding: SearchHistoryBinding) = updateEmptyState(binding)

    /**
     * Hides the list and the skeleton in both branches. With an empty term the panel is hidden as
     * well; with any other term, for example "abc", the "nothing found" panel is shown.
     */
    private fun updateEmptyState(binding: SearchHistoryBinding) {
        val searchText = getSearchViewModel().searchText
        val ds = binding.searchUnavailable
        val skeleton = binding.searchSkeleton
        val rv = binding.searchRecycler
        when {
            // isNullOrEmpty differs from the isNullOrBlank test in performSearch: a term of only
            // spaces reaches the else branch and shows the "nothing found" panel.
            searchText.isNullOrEmpty() -> {
                rv.visibility = View.GONE
                skeleton.visibility = View.GONE
                ds.visibility = View.GONE
            }

            else -> {
                rv.visibility = View.GONE
                skeleton.visibility = View.GONE
                ds.visibility = View.VISIBLE
                ds.setUnavailableData(
                    UnavailableData(
                        getString(R.string.history_nothing_search_res_title),
                        R.drawable.icon_products_list_32,
                        getString(R.string.history_nothing_search_res_description)
                    )
                )
            }
        }
    }
}
