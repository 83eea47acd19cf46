/*
 * Hosts a RecyclerView of widget blocks driven by FlowViewModel and reports widget callbacks,
 * analytics and lifecycle events to its parent as fragment results through sendResult. onCreate
 * starts two collectors: StateCollector kind 0 on eventSource while started, and kind 1 on state
 * while resumed. onCreateView builds the binding by hand and wires the list, its layout manager,
 * the scroll and refresh listeners and a ComponentHolder subscription. binding is non-null only
 * between a successful onCreateView and onDestroyView, so code reaching it from listeners or
 * collectors goes through a null check.
 */
package app.flow.viewmodel

import fragments.findParentHostFragment
import analytics5.ProgressListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.alert.DividerItemDecoration
import app.analytics6.ActionType
import app.analytics6.TypeSource
import app.analytics6.WidgetsAnalyticsParams
import app.banners.AbstractOffer
import app.call.status.UiHelpers
import app.carousel.CounterActions
import app.carousel.CounterView
import app.chat.scroll.ViewportScrollListener
import app.mainpage2.MainPageRepository
import app.parcel13.EventEnvelope
import app.parcel13.LaunchUrl
import app.parcel13.ParcelableModel
import app.parcel13.ParcelableWrapper
import app.parcel13.ResumedEvent
import app.products.ListDiffCallback
import app.sync.ComponentHolder
import app.ui.feed.CounterDescriptor
import app.stories.model.StoriesData as Backdrop
import groups.EntityConverters
import kz.garroro.core_ui.common.widgets.views.counter.CounterWidget
import kz.garroro.core_ui.common.widgets.views.custom_info.CustomInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.image_info_banner.ImageInfoBannerWidget
import providers.HomeWidgetAdapter
import app.ui.dialog.ViewUtils.setFragmentResult as publish

class MainNativeFragment : Fragment(), CounterActions {

    private val vm: FlowViewModel by viewModels()

    /** The list's view model; a pull to refresh (ItemVisibilityListener kind 0) forces a reload through it. */
    val viewModel: FlowViewModel get() = vm

    var binding: EntityConverters? = null

    /**
     * The lazy delegate always yields an adapter, so the nullable type only forces callers to use
     * safe calls.
     */
    val adapter: HomeWidgetAdapter? by lazy { HomeWidgetAdapter() }

    val analyticsListener = AnalyticsClickListener(this)

    override fun onSubmit(url: String) = sendResult(LaunchUrl(url))

    override fun showError(source: Backdrop?) = sendResult(ParcelableWrapper(source))

    override fun onResult(type: ActionType, params: WidgetsAnalyticsParams, data: Any?) {
        // With a null adapter the envelope carries index -1.
        val index = adapter?.indexOfItem(data) ?: -1
        sendResult(EventEnvelope(type, params, index))
    }

    /**
     * Sends a VIEWED envelope only when the offer's content is a TypeSource whose source and
     * withBlockPosition result are non-null. The same index is stamped into the params and the
     * envelope.
     */
    fun trackItemViewed(data: AbstractOffer, index: Int) {
        (data.content as? TypeSource)?.source?.withBlockPosition(index)?.let { params ->
            sendResult(EventEnvelope(ActionType.VIEWED, params, index))
        }
    }

    override fun navigateTo(code: String, value: String?) {}

    override fun openScreen(layout: Class<*>, widget: String, offer: Long?) {
        // Only the two banner widgets and the counter widget remove their block. Other layout
        // classes are ignored.
        when (layout) {
            CustomInfoBannerWidget::class.java,
            CounterWidget::class.java,
            ImageInfoBannerWidget::class.java -> {
                // The adapter items are copied into a new ArrayList, so removeIf leaves the
                // adapter's own list untouched. Every block matching widget is dropped, and the
                // copy is diffed in with ListDiffCallback.
                adapter?.items?.let { ArrayList(it) }?.let { blocks ->
                    blocks.removeIf { it.isSameBlock(widget) }
                    vm.componentHolder.value as MainPageRepository
                    adapter?.updateItems(blocks, ListDiffCallback())
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null savedInstanceState means the fragment is being recreated, so the view model
        // is asked to refresh with true.
        if (savedInstanceState != null) vm.refresh(true)
        // launchWhenStarted and launchWhenResumed suspend collection while the lifecycle is below
        // that state, so list updates keep arriving while the fragment is only started. State
        // events do not.
        lifecycleScope.launchWhenStarted {
            vm.eventSource.collect(StateCollector(this@MainNativeFragment, 0))
        }
        lifecycleScope.launchWhenResumed {
            vm.state.collect(StateCollector(this@MainNativeFragment, 1))
        }

        // Paired with onFragmentDestroyed in onDestroyView. Both are skipped when there is no
        // parent host fragment.
        this.findParentHostFragment()?.onFragmentCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val root = inflater.inflate(2131558710, container, false)
        // missingId always holds the id currently being looked up, so the exception below names
        // whichever child view was absent.
        var missingId = 2131363564
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
        if (recyclerView != null) {
            missingId = 2131363858
            val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, missingId)
            if (swipeRefreshLayout != null) {
                binding = EntityConverters(root as ConstraintLayout, recyclerView, swipeRefreshLayout, 19, false)

                recyclerView.run {
                    adapter = this@MainNativeFragment.adapter
                    // The layout manager receives the fragment so it can reach binding after later
                    // layouts.
                    layoutManager = ScrollAwareLayoutManager(this@MainNativeFragment, requireContext())
                    addItemDecoration(DividerItemDecoration(requireContext()))
                    setItemViewCacheSize(8)
                    // ItemVisibilityListener is given kind 2 for scrolling here, 0 for refresh
                    // below, and 1 from the layout manager.
                    addOnScrollListener(ViewportScrollListener(ItemVisibilityListener(this@MainNativeFragment, 2)))
                }
                swipeRefreshLayout.run {
                    // Pull to refresh starts disabled. The kind 0 listener only fires after
                    // isEnabled is set to true.
                    isEnabled = false
                    setOnRefreshListener(ItemVisibilityListener(this@MainNativeFragment, 0))
                    setColorSchemeResources(R.color.ds_green_600)
                }

                // A positive result from the component stops any running scroll of the list. The
                // subscription is keyed by this fragment and removed in onDestroyView.
                ComponentHolder.component.subscribe(this) { _, result ->
                    if (result > 0) {
                        (binding?.recyclerView as? RecyclerView)?.stopScroll()
                    }
                }
                return binding?.root as ConstraintLayout?
            }
        }
        // Reached when either child view is missing. getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        // Teardown order matters. The subscription goes first so its callback cannot touch a view
        // being dropped, and the scroll is stopped while binding still exists. Only then is
        // binding cleared before super.
        ComponentHolder.component.unsubscribe(this)
        binding?.let { (it.recyclerView as RecyclerView).stopScroll() }
        this.findParentHostFragment()?.onFragmentDestroyed()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Paired with onResume, which calls startComponentWaiter whenever vm.waitJob is non-null.
        vm.waitJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (vm.waitJob != null) vm.startComponentWaiter()
        // ResumedEvent is sent on every resume, including the first.
        sendResult(ResumedEvent)
    }

    /**
     * Each outgoing event funnels through here. The model is put in a fresh Bundle under
     * RESULT_KEY and published under REQUEST_KEY, so the receiver reads the model back with
     * RESULT_KEY.
     */
    fun sendResult(model: ParcelableModel) {
        Bundle()
            .apply {
                putParcelable(RESULT_KEY, model)
            }
            .let {
                publish(it, this@MainNativeFragment, REQUEST_KEY)
            }
    }

    companion object {

        private const val REQUEST_KEY = "kz.garroro.feature_main_native.shared.MainNativeHelper#requestKey"

        private const val RESULT_KEY = "kz.garroro.feature_main_native.shared.MainNativeHelper#resultKey"

        @JvmStatic
        fun setViewPosition(view: View, position: Int) {
            (view as? ProgressListener)?.onProgress(position)
        }

        @JvmStatic
        fun trackCounterClick(v: View, blockName: String) {
            if (v !is CounterView) return
            val widgetId = v.counterId ?: return
            val requestId = ComponentHolder.component.session().nextId()
            CounterDescriptor(requestId, blockName, widgetId, 1).invoke()
            v.setCount(requestId)
        }
    }
}
