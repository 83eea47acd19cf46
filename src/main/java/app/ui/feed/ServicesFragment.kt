/*
 * Hosts the services feed list. It builds the list and pull-to-refresh views, starts syncs through
 * SyncViewModel, and turns UI and analytics events into ParcelableState results sent by
 * sendDialogResult under RESPONSE_KEY. Sync output reaches the screen through eventChannel,
 * collected by ViewStateCollector while the fragment is started, and through stateFlow, where
 * every value stops the refresh spinner while the fragment is resumed. It registers with the
 * payment region store from onStart to onStop and with the feed component from onCreateView to
 * onDestroyView. It cancels the sync job on pause and restarts it on resume when a job exists.
 */
package app.ui.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.alert.DividerItemDecoration
import app.analytics6.ActionType
import app.analytics6.TypeSource as AnalyticsWidget
import app.analytics6.WidgetsAnalyticsParams
import app.badges.BadgeSyncManager
import app.base5.BaseFragment
import app.callbacks.ActionDispatcher2 as CountersCallback
import app.carousel.CounterActions
import app.carousel.CounterScreen
import app.carousel.CounterSource as CounterView
import app.chat.scroll.ViewportScrollListener
import app.core.CoreComponent
import app.logging.logger
import app.navigation.open
import payment2.PaymentRegionStore
import payments.PaymentsSdk
import app.platform2.Region
import providers.HomeWidgetAdapter
import app.services.feature.ServicesFeature
import app.session.ResultListener
import app.stories.model.StoriesData
import app.sync.ComponentHolder as FeedComponent
import app.ui.binding.ListScreenBinding
import fragments.findParentHostFragment as findFeedHandler
import screen.sendDialogResult
import app.banners.AbstractOffer as WidgetItem
import kotlinx.coroutines.launch

class ServicesFragment :
    BaseFragment(),
    ResultListener,
    CounterActions,
    CounterScreen {

    val viewModel: SyncViewModel by viewModels()
    /**
     * The adapter is created on first access and shared by the RecyclerView, the counter collector
     * and the position lookup in onResult.
     */
    val adapter: HomeWidgetAdapter? by lazy { HomeWidgetAdapter() }

    /**
     * Both view references are set in onCreateView and cleared in onDestroyView, so they are null
     * outside the view lifecycle and every use goes through ?.
     */
    var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    override val title: String get() = getString(R.string.header_services)

    /**
     * The position is the item's adapter index, or -1 when the adapter is null or indexOfItem
     * returns null.
     */
    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, item: Any?) =
        postResult(OnEvent(type, params, adapter?.indexOfItem(item) ?: -1))

    override fun openScreen(fragmentClass: Class<*>?, action: String?, id: Long?) =
        fragmentClass.open(action)

    override fun showError(error: StoriesData?) = Unit

    override fun navigateTo(code: String, title: String?) = Unit

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) = Unit

    override fun onStart() {
        super.onStart()
        ServicesFeature.ensureInitialized()
        (PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore?)?.addListener(this)
    }

    override fun onStop() {
        // The listener is removed before super.onStop, mirroring onStart, where it is added after
        // super.onStart.
        ServicesFeature.ensureInitialized()
        (PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore?)?.removeListener(this)
        super.onStop()
    }

    override fun onSubmit(launchUrl: String) =
        postResult(OnClick(launchUrl))

    override fun onSelected(region: Region) {
        viewModel.startSync(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postResult(ViewCreatedResult)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored fragment passes true to startSync and a first creation passes false, so each
        // creation starts exactly one sync here.
        if (savedInstanceState != null) {
            viewModel.startSync(true)
        } else {
            viewModel.startSync(false)
        }

        // Collection is tied to the fragment lifecycle, not the view lifecycle, and is suspended
        // while the fragment is below the started state.
        lifecycleScope.launchWhenStarted {
            viewModel.eventChannel.collect(ViewStateCollector(this@ServicesFragment, 0))
        }

        lifecycleScope.launchWhenResumed {
            viewModel.stateFlow.collect {
                // Any state, success or failure, ends the refresh indicator; the value itself is
                // not inspected.
                swipeRefreshLayout?.isRefreshing = false
            }
        }

        // Notifies the parent host fragment, if one is found, that this fragment has been created.
        findFeedHandler()?.onFragmentCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = ListScreenBinding.inflate(inflater, container, false)

        val dividerColor = ContextCompat.getColor(requireContext(), R.color.divider_light)

        recyclerView = binding.recyclerView.apply {
            adapter = this@ServicesFragment.adapter
            layoutManager = this@ServicesFragment.context?.let { SnapLinearLayoutManager(this@ServicesFragment, it) }
            addItemDecoration(DividerItemDecoration(dividerColor))
            // Keeps up to 8 off-screen item views ready for reuse without rebinding.
            setItemViewCacheSize(8)
            addOnScrollListener(ViewportScrollListener(ScrollListener(this@ServicesFragment, 0)))
        }

        // This fragment is registered here and removed in onDestroyView through unsubscribe(this),
        // so each view creation is paired with one removal.
        FeedComponent.get().observe(this, CountersCallback(this, 22))

        // Runs in the view lifecycle scope, so collecting the visible counters stops when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter?.visibleCounters?.collect {
                trackCounters(it, title)
            }
        }

        // Scrolls the list to the first item whenever the parent host emits on scrollToTop; the ?.
        // covers the time when the view no longer exists.
        lifecycleScope.launch {
            findFeedHandler()?.scrollToTop?.collect {
                recyclerView?.scrollToPosition(0)
            }
        }

        swipeRefreshLayout = binding.refreshLayout.apply {
            // Pull-to-refresh starts disabled; when it is enabled, a pull calls onRefresh, which
            // starts a sync with true.
            isEnabled = false
            setOnRefreshListener(::onRefresh)
            setColorSchemeResources(R.color.colorPrimaryDark)
        }

        return binding.root
    }

    override fun onDestroyView() {
        FeedComponent.get().unsubscribe(this)

        recyclerView?.clearOnScrollListeners()
        recyclerView = null

        swipeRefreshLayout = null

        super.onDestroyView()
    }

    override fun onPause() {
        // onResume restarts the sync only when syncJob is non-null, so a job cancelled here is
        // picked up again on the next resume.
        viewModel.syncJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        baseActivity?.updateToolbar(getString(R.string.services_screen_name))

        val syncJob = viewModel.syncJob
        // When syncJob is null, no restart happens here.
        if (syncJob != null) {
            viewModel.restartSync()
        }

        // ResumedResult is posted on every resume, after the toolbar has been updated.
        postResult(ResumedResult)
        ServicesFeature.ensureInitialized()
        (CoreComponent.getInstance().badgeSync as BadgeSyncManager).launchBadgeSync()
    }

    private fun onRefresh() {
        viewModel.startSync(true)
    }

    /**
     * Blocks whose content is not an AnalyticsWidget, or whose source is null, produce no result;
     * otherwise the params are tagged with the block position before posting.
     */
    fun onBlockSelected(item: WidgetItem, position: Int) {
        val widget = item.content as? AnalyticsWidget
        val params = widget?.source
        if (params != null) {
            postResult(OnBlockViewed(params.withBlockPosition(position)))
        }
    }

    /**
     * Wraps the result in a Bundle under RESULT_KEY and sends it under RESPONSE_KEY; any exception
     * while sending is logged and swallowed, so postResult never throws to its caller.
     */
    fun postResult(result: ParcelableState) {
        try {
            Bundle().apply {
                putParcelable(RESULT_KEY, result)
            }.sendDialogResult(this, RESPONSE_KEY)
        } catch (e: Exception) {
            logger().error(e)
        }
    }

    companion object {
        private const val RESULT_KEY = "kz.garroro.mobile.feature_services.view.ServicesFragment#ResultKey"
        private const val RESPONSE_KEY = "kz.garroro.mobile.feature_services.view.ServicesFragment#RequestKey"

        // Shows the current value of every counter the view displays.
        @JvmStatic
        fun trackCounters(view: View?, source: String?) {
            // A null view, or a view that is not a CounterView, is ignored.
            val counterView = view as? CounterView
            if (counterView != null) {
                for (counterId in counterView.counterIds) {
                    val count = FeedComponent.get().badgeCollection().getMiniAppCountForGroup(counterId)
                    // For each counter id, the count is read once and used both for the
                    // CounterDescriptor call and for the view update.
                    CounterDescriptor(count, source, counterId, 0).invoke()
                    counterView.updateCounter(count, counterId)
                }
            }
        }
    }
}
