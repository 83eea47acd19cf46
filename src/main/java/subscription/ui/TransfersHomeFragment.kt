package subscription.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.flow.base.FlowDelegate
import app.history4.HistoryViewModel3
import app.history4.ScreenViewModel
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import transferlist.MainListAdapter

/**
 * The transfers history tab: a filter cell above an island holding the paged history list, its
 * loading skeleton and the "unavailable" view, all inside a pull-to-refresh. History states come
 * from [homeViewModel] and the adapter's load states; both are handled by [HistoryStateObserver].
 */
class TransfersHomeFragment : Fragment() {

    /** Views of layout fragment_transfers_home, under the names the state observer reads. */
    class Binding(val root: View) {
        val pullRefresh: DsPullRefresh = find(root, R.id.pull_refresh)
        val filterCell: DsCellIconBg = find(root, R.id.transfers_home_filter_cell)
        val island: DsIsland = find(root, R.id.transfers_home_island)
        val recyclerView: RecyclerView = find(root, R.id.recycler_view)
        val skeletonList: DsSkeletonList = find(root, R.id.skeleton_list)
        val unavailableView: DsUnavailable = find(root, R.id.transfers_home_unavailable)

        private fun <T : View> find(root: View, id: Int): T =
            root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    var binding: Binding? = null

    /** The parent fragment, which owns the screen view model shared with the transfers tab. */
    private val parentOwner = lazy(FragmentDependencyProvider(this, 4))

    val screenViewModelDelegate: Lazy<ScreenViewModel> = viewModels(
        ownerProducer = { parentOwner.value as ViewModelStoreOwner },
        factoryProducer = { DefaultFactoryProvider2(this, parentOwner).invoke() as ViewModelProvider.Factory }
    )

    // No factory: HistoryViewModel3 takes constructor arguments that no provider builds yet, so the
    // default factory cannot create it at run time (the same form as history2.HistoryFilterFragment).
    val homeViewModel: HistoryViewModel3 by viewModels()

    val adapterDelegate = lazy(FragmentDependencyProvider(this, 3))

    val flow: DsMainTransfersFlow? by FlowDelegate(DsMainTransfersFlow::class.java)

    fun getFlow1(): DsMainTransfersFlow? = flow

    fun getHistoryViewModel(): HistoryViewModel3 = homeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_transfers_home, container, false)
        binding = Binding(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = adapterDelegate.value as MainListAdapter
        binding?.run {
            recyclerView.adapter = adapter
            // Kind 1 opens the filter screens, the same way the history search does for kind 0.
            filterCell.setOnClickListener(FilterClickListener(this@TransfersHomeFragment, 1))
        }
        adapter.addLoadStateListener(HistoryStateObserver(this, 1))
        val stateObserver = HistoryStateObserver(this, 2)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                homeViewModel.stateStore.collect { stateObserver(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Shows the "unavailable" view in place of the history list (an empty list, an empty search or
     * an error), or the list again when [visible] is false.
     */
    fun setIslandsVisible(visible: Boolean) {
        val binding = binding ?: return
        binding.unavailableView.isVisible = visible
        binding.recyclerView.isVisible = !visible
    }

    /**
     * Takes back the top margin the loading skeleton pushed the island down by, once content or an
     * error is shown.
     */
    fun applyTopMargins() {
        val island = binding?.island ?: return
        val params = island.layoutParams as LinearLayout.LayoutParams
        // Chosen: the island sits right under the filter cell when the skeleton is gone.
        params.topMargin = 0
        island.layoutParams = params
        // Hidden through the same visible flag the skeleton state shows it by (as FrequentTransfersCallback
        // does), so the next skeleton state can show it again.
        binding?.skeletonList?.visible?.value = false
    }

    companion object {
        /** The transfers mini app's base URL, read where the transfers tab reads it. */
        val BASE_URL: String
            get() = MainTransfersFragment.baseUrl
    }
}
