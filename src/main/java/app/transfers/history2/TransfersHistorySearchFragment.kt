/*
 * Shows a paged search over transfer history. Typed text goes into the view model's searchText,
 * the view model's state flow is collected while started and submitted to a paging adapter, and
 * each finished refresh switches between the result list and a placeholder. Receipt-action results
 * arriving through the flow activity are re-sent as this fragment's own results, and alert results
 * are relayed to the activity's fragment manager. The binding exists only between onCreateView and
 * onDestroyView, so view work goes through binding?.
 */
package app.transfers.history2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.fragment.app.setFragmentResultListener as listenForResult
import app.base5.BaseFragment
import app.di4.ComponentHolder
import databinding.TransfersHistorySearchFragmentBinding
import app.flow.base.FlowDelegate
import flowext.collectWhenStarted
import flowresult.setFragmentResultListener
import extensions.asFlowActivity
import kotlinx.coroutines.Job
import kz.garroro.obnolio.R
import kz.garroro.obnolio.config.navigations.history_search.TransfersHistorySearchRedesignFlow
import kz.garroro.obnolio.presentation.viewmodels.GenericViewModelFactory
import searchbar.SearchBarLeft as IconType
import searchresults.TransfersHistorySearchAdapter
import searchresults.TransfersResultListener
import viewmodel.HistoryViewModel
import app.history4.ScreenViewModel

class TransfersHistorySearchFragment : BaseFragment() {
    var binding: TransfersHistorySearchFragmentBinding? = null

    /**
     * Built on first use in onViewCreated, when viewLifecycleOwner already exists; the listener
     * routes item events to the same viewModel.
     */
    val adapter by lazy {
        TransfersHistorySearchAdapter(
            viewLifecycleOwner.lifecycleScope,
            TransfersResultListener(viewModel),
        )
    }

    /**
     * The factory hands HistoryViewModel the application plus the owner it is given.
     */
    val viewModelFactory = GenericViewModelFactory(this) { owner ->
        HistoryViewModel(requireActivity().application, owner)
    }

    val viewModel by viewModels<HistoryViewModel> { viewModelFactory }

    /**
     * Scoped to the parent fragment, so this instance is shared with other children of that
     * parent.
     */
    val receiptViewModel by viewModels<ScreenViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.transfers_history_search_fragment, container, false)
        binding = TransfersHistorySearchFragmentBinding.bind(view)
        binding?.apply {
            // The input length limit is taken from the view model's pageSize.
            searchBar.maxLength = viewModel.pageSize
            searchBar.searchInput.apply {
                // Posting delays the focus request until the input is attached and laid out.
                post {
                    requestFocus()
                }
            }
            val sessionId = viewModel.eventId.toString()
            logScreenEvent(
                "transfers_search_view",
                mapOf("session_id" to sessionId),
                analyticsProviders,
            )
            // Any result under this key is re-sent from this fragment with the same key and
            // bundle.
            activity?.asFlowActivity()?.let { it.setFragmentResultListener("FLOW_RESULT_TRANSFER_RECEIPT_ACTION",
                this@TransfersHistorySearchFragment
            ) { key, bundle ->
                setFragmentResult(key, bundle)
            } }
        }
        return binding?.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The same forwarding is registered again once saved state is restored, so it is in place
        // after recreation too.
        activity?.asFlowActivity()?.let { it.setFragmentResultListener("FLOW_RESULT_TRANSFER_RECEIPT_ACTION",
            this@TransfersHistorySearchFragment
        ) { key, bundle ->
            setFragmentResult(key, bundle)
        } }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // searchJob lives in the companion object, so it is shared by every instance of this
        // fragment.
        searchJob?.cancel()
        binding = null
    }

    override fun onResume() {
        hideActionBarAndHeader()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            searchBar.setLeft(IconType.ICON)
            searchBar.setStartIconResource(R.drawable.ic_arrow_back_24)
            searchBar.setStartIconOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            searchBar.setIconLeftIconContentDescription(getString(R.string.icon_description_close))
            searchBar.setSearchOnTextChangedListener { value, _, _, _ ->
                viewModel.searchText = value.toString()
            }
            adapter.isSearchMode = true
            rvSearchResult.adapter = adapter
        }
        // Only a completed refresh updates visibility; with zero items, show is true, so the list
        // hides and dsiUnavailable appears.
        adapter.addLoadStateListener { state ->
            if (state.refresh is LoadState.NotLoading) {
                updateResultVisibility(adapter.itemCount < 1)
            }
        }
        with(binding) {
            this?.apply {
                // Alert results are relayed to the activity's supportFragmentManager only when the
                // key matches.
                listenForResult("alert_request_key") { key, bundle ->
                    activity.takeIf { _ ->
                        key == "alert_request_key"
                    }?.let {
                        activity?.supportFragmentManager?.setFragmentResult("alert_request_key", bundle)
                    }
                }
            }
        }
        // Each new PagingData replaces the previous one, tied to the view lifecycle.
        collectWhenStarted(viewModel.state) { state ->
            adapter.submitData(viewLifecycleOwner.lifecycle, state)
        }
    }

    /**
     * show is true when there are no results; the skeleton is hidden in both cases.
     */
    fun updateResultVisibility(show: Boolean) {
        binding?.apply {
            rvSearchResult.isVisible = !show
            dsiUnavailable.isVisible = show
            dsIslandSkeleton.isVisible = false
        }
    }

    override val flow: TransfersHistorySearchRedesignFlow by FlowDelegate(TransfersHistorySearchRedesignFlow::class.java)

    companion object {
        // Provider names passed to logScreenEvent with each screen event.
        val analyticsProviders = listOf("aws", "amplitude")

        val analyticsKey = ComponentHolder.getComponent()
            .transfersEnvironment
            .serviceUrl

        var searchJob: Job? = null
    }
}
