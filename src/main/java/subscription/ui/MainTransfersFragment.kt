/*
 * Shows a screen of payment categories and subscriptions by inflating a layout, binding its views
 * into a MiniAppPaymentsBinding and driving two view models. onCreateView builds the binding, sets
 * the navigation use case and asks the main view model for subscriptions and categories.
 * onViewCreated then attaches the adapters, the pull-to-refresh listener and the collectors whose
 * callbacks feed state into this fragment. renderSubscriptions picks between skeleton, data and
 * error states, and showResult either opens an alert or swaps the layout for an unavailable island
 * through the visibility and layout helpers. The nullable binding is shared state that exists only
 * between onCreateView and onDestroyView, so every helper guards its view access.
 */
package subscription.ui

import app.groups.ui.ActionRunner
import app.alert.AlertBuilder
import alertcontent.AlertAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.flow.base.FlowDelegate
import model.mode.ButtonStyle
import app.startup2.ComponentHolder as ComponentLoader
import app.container.ContainerNavigation
import app.miniapp2.MiniAppPaymentsBinding
import delegates.DelegatingAdapter
import app.gateway.ServiceContainer as TransfersComponent
import transfers.environment.TransfersDsEnvironmentImpl
import base.error.BaseError
import errors.ErrorType
import app.facecheck.submit.DependencyFactory
import app.core.flow.collectWhenStarted
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.obnolio.config.navigations.DsMainTransfersFlow
import navigation.CategoryIntent
import app.intents.RefreshIntent
import navigation.SubscriptionIntent
import app.transfer.flow.DeferredParser
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.choose.state.ErrorOutcome
import app.choose.state.SkeletonOutcome
import app.ui.compose4.ComposeCell
import app.choose.state.SubscriptionOutcome
import app.choose.state.BaseHelper as SubscriptionState
import transferlist.BadgeAdapter
import transferlist.ImageAdapter
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.ui.dialog.ViewUtils.setFragmentResultListener
import screen.showAlertDialog as show
import util.dpToPx as toPx
import app.history4.MainTabViewModel
import app.history4.ScreenViewModel

/**
 * The fragment is its own OnRefreshListener, so onViewCreated can hand itself to the pull-refresh
 * view and swipes land in onRefresh.
 */
class MainTransfersFragment : Fragment(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it is null outside that window;
     * helpers reach views only through null checks or safe calls.
     */
    var binding: MiniAppPaymentsBinding? = null
    /**
     * The initializer runs on first access rather than at construction, and the component getter
     * reads the resulting value.
     */
    val categoriesHolder = lazy(AdapterCallbacks(this, 0))
    val navigationLazy = lazy(AdapterCallbacks(this, 3))
    val lazyInit = lazy(DependencyFactory(18))

    /**
     * Scoped to this fragment and built through ViewModelFactoryProducer; its categories and
     * subscriptions states are the ones collected in onViewCreated.
     */
    val mainViewModel: MainTabViewModel by viewModels(factoryProducer = ViewModelFactoryProducer(this))

    /**
     * The store owner is whatever the callback object returns, cast to ViewModelStoreOwner, and
     * the cast throws ClassCastException if the returned value is of another type.
     */
    internal val secondaryViewModel: ScreenViewModel by viewModels(
        ownerProducer = { AdapterCallbacks(this, 4).invoke() as ViewModelStoreOwner }
    )
    /**
     * The lookup may yield null, so onViewCreated uses a safe call and a missing flow only skips
     * experiment logging.
     */
    internal val flow: DsMainTransfersFlow? by FlowDelegate(DsMainTransfersFlow::class.java)

    /**
     * Both adapters are created on first use in onViewCreated and reused by renderSubscriptions,
     * so submitList reaches the same instance the recycler view holds.
     */
    val listAdapter = lazy(AdapterCallbacks(this, 5))
    val subscriptionsAdapter = lazy(AdapterCallbacks(this, 6))

    /**
     * Each read goes through categoriesHolder, which forces its lazy initialisation on first use;
     * a value of another type throws ClassCastException.
     */
    val component: TransfersComponent
        get() = categoriesHolder.value as TransfersComponent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        val root = inflater.inflate(R.layout.mini_app_payments, container, false)
        // Tracks the view currently looked up, so a missing one can be named in the error.
        var id = 2131362306
        // Each lookup sits inside the previous success, so the first null result leaves id set to
        // that view and control drops out of every branch to the throw at the end.
        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362306)
        if (constraintLayout != null) {
            id = 2131362407
            val diCategories = ViewBindings.findChildViewById<DsIsland>(root, 2131362407)
            if (diCategories != null) {
                id = 2131362412
                val diSubscriptions = ViewBindings.findChildViewById<DsIsland>(root, 2131362412)
                if (diSubscriptions != null) {
                    id = 2131362414
                    val diUnavailable = ViewBindings.findChildViewById<DsIsland>(root, 2131362414)
                    if (diUnavailable != null) {
                        id = 2131362508
                        val skeletonCategories = ViewBindings.findChildViewById<DsSkeletonList>(root, 2131362508)
                        if (skeletonCategories != null) {
                            id = 2131362509
                            val skeletonSubscriptions = ViewBindings.findChildViewById<DsSkeletonList>(root, 2131362509)
                            if (skeletonSubscriptions != null) {
                                id = 2131362512
                                val dsTitle = ViewBindings.findChildViewById<DsTitle>(root, 2131362512)
                                if (dsTitle != null) {
                                    id = 2131362515
                                    val unavailable = ViewBindings.findChildViewById<DsUnavailable>(root, 2131362515)
                                    if (unavailable != null) {
                                        id = 2131362795
                                        val centralGuideline =
                                            ViewBindings.findChildViewById<Guideline>(root, 2131362795)
                                        if (centralGuideline != null) {
                                            id = 2131363623
                                            val rvCategories = ViewBindings.findChildViewById<RecyclerView>(root, 2131363623)
                                            if (rvCategories != null) {
                                                id = 2131363627
                                                val rvSubscriptions = ViewBindings.findChildViewById<RecyclerView>(root, 2131363627)
                                                if (rvSubscriptions != null) {
                                                    id = 2131363658
                                                    // The scroll view is only checked for presence and
                                                    // is not passed into the binding.
                                                    if (ViewBindings.findChildViewById<NestedScrollView>(root, 2131363658) != null) {
                                                        // The layout root must itself be a DsPullRefresh, or
                                                        // this cast throws; it fills both the first and the
                                                        // last binding argument.
                                                        val root3 = root as DsPullRefresh
                                                        binding =
                                                            MiniAppPaymentsBinding(
                                                                root3,
                                                                constraintLayout,
                                                                diCategories,
                                                                diSubscriptions,
                                                                diUnavailable,
                                                                skeletonCategories,
                                                                skeletonSubscriptions,
                                                                dsTitle,
                                                                unavailable,
                                                                centralGuideline,
                                                                rvCategories,
                                                                rvSubscriptions,
                                                                root3
                                                            )

                                                        val viewModel = mainViewModel
                                                        // Reading component here initialises
                                                        // categoriesHolder and then the component's
                                                        // lazyService before the first intent is handled.
                                                        val instance: ContainerNavigation = (component.lazyService.value)
                                                        viewModel.navigationUseCase =
                                                            DelegatingAdapter(instance)

                                                        // Subscriptions are requested before categories;
                                                        // their results are read from the state flows
                                                        // collected in onViewCreated.
                                                        mainViewModel.handleSubscriptionIntent(SubscriptionIntent)

                                                        mainViewModel.handleCategoryIntent(CategoryIntent)

                                                        // The binding was assigned just above, so this
                                                        // returns the freshly bound root.
                                                        return binding?.rootView
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource entry name of that id is put
        // into the message.
        val id12 = root.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(id12))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the view tree; helpers that run afterwards find null and
        // skip their view work.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters and the refresh listener are wired only when a binding exists, which holds
        // whenever onCreateView returned normally.
        binding?.run {
            pullRefresh.setOnRefreshListener(this@MainTransfersFragment)
            rvCategories.adapter = listAdapter.value as ImageAdapter
            rvSubscriptions.adapter = subscriptionsAdapter.value as BadgeAdapter
        }
        // The key matches the request key of the alert built in showResult, so results from that
        // dialog's buttons come back through this listener.
        if (binding != null) {
            setFragmentResultListener(
                this,
                "alert_request_key",
                FrequentTransfersCallback(this, 3)
            )
        }
        // Both state flows are collected with CREATED, while pending actions use RESUMED, the
        // later lifecycle state.
        val state: Lifecycle.State = Lifecycle.State.CREATED
        collectWhenStarted(
            mainViewModel.categoriesState,
            state,
            FrequentTransfersCallback(this, 4)::invoke
        )
        collectWhenStarted(
            mainViewModel.subscriptionsState,
            state,
            FrequentTransfersCallback(this, 5)::invoke
        )
        collectWhenStarted(
            secondaryViewModel.pendingAction,
            Lifecycle.State.RESUMED,
            FrequentTransfersCallback(this, 6)::invoke
        )
        // onViewCreated runs each time the view is recreated, so the experiment is logged again on
        // every recreation.
        flow?.logViewedExperiment()
    }

    /**
     * The spinner is cleared before any branch, so a pull-to-refresh ends on every outcome,
     * including states that match none of the branches.
     */
    fun renderSubscriptions(subscriptionState: SubscriptionState) {
        binding?.pullRefresh?.setRefreshing(false)
        if (subscriptionState is SkeletonOutcome) {
            val skeletonData = subscriptionState.skeletonData
            binding?.dsSkeletonSubscriptions?.setData(skeletonData as List<ComposeCell>)
            binding?.dsSkeletonSubscriptions?.visible?.value = true
        } else if (subscriptionState is SubscriptionOutcome) {
            // A null list becomes empty; for example, null data gives hasData false, so the
            // categories island stretches to the guideline, the subscription views are hidden and
            // the island loses its bottom radius.
            val data = subscriptionState.subscription.data.orEmpty()
            val hasData: Boolean = data.isNotEmpty()
            this.updateCategoriesHeight(hasData)
            this.setSubscriptionsVisible(hasData)
            binding?.diCategories?.hasRadiusBottom = hasData
            (this.subscriptionsAdapter.value as BadgeAdapter).submitList(data)
            binding?.dsSkeletonSubscriptions?.visible?.value = false
        } else if (subscriptionState is ErrorOutcome) {
            // Passing false makes the error path keep categories visible and give the unavailable
            // island a top margin.
            showResult(subscriptionState.error, false)
            binding?.dsSkeletonSubscriptions?.visible?.value = false
        }
    }

    /**
     * Only subscriptions are reloaded on a swipe; categories are requested once, from
     * onCreateView.
     */
    override fun onRefresh() {
        mainViewModel.handleSubscriptionIntent(RefreshIntent)
    }

    /**
     * Both branches pin the categories island to the container's start, end and top and to the
     * guideline's bottom; they differ only in height, where -2 is WRAP_CONTENT and 0 is
     * MATCH_CONSTRAINT, so the island either wraps its content or fills down to the guideline.
     */
    fun updateCategoriesHeight(wrapContent: Boolean) {
        val binding = this.binding
        if (binding != null) {
            val subscriptions =
                binding.diCategories as DsIsland?
            if (subscriptions != null) {
                val layoutParams1 =
                    subscriptions.layoutParams as ConstraintLayout.LayoutParams
                if (wrapContent) {
                    layoutParams1.height = -2
                    val subscriptions4 =
                        binding.constraintLayout as ConstraintLayout
                    layoutParams1.startToStart = subscriptions4.id
                    layoutParams1.endToEnd = subscriptions4.id
                    layoutParams1.topToTop = subscriptions4.id
                    layoutParams1.bottomToBottom = binding.guideline.id
                } else {
                    layoutParams1.height = 0
                    val subscriptions3 =
                        binding.constraintLayout as ConstraintLayout?
                    if (subscriptions3 != null) {
                        layoutParams1.startToStart = subscriptions3.id
                        layoutParams1.endToEnd = subscriptions3.id
                        layoutParams1.topToTop = subscriptions3.id
                        val subscriptions5 =
                            binding.guideline as Guideline?
                        if (subscriptions5 != null) {
                            layoutParams1.bottomToBottom = subscriptions5.id
                        }
                    }
                }
                // Reassigning the params is what makes the view request a new layout; changing the
                // fields alone would not.
                subscriptions.layoutParams = layoutParams1
            }
        }
    }

    /**
     * With true the unavailable island gets the default padding as its top margin and rounded top
     * corners, and the categories island wraps its content; with false the margin comes from
     * 0.toPx(), the top corners stay square and categories fill down to the guideline.
     */
    fun updateIslandTopMargin(withTopMargin: Boolean) {
        val binding = this.binding
        if (binding != null) {
            val layoutParams =
                binding.diUnavailable.layoutParams as ConstraintLayout.LayoutParams
            binding.diUnavailable.layoutParams =
                layoutParams.apply {
                    this.topMargin = if (withTopMargin) resources.getDimensionPixelSize(R.dimen.default_padding) else 0.toPx()
                }
        }
        this.updateCategoriesHeight(withTopMargin)
        val binding2 = this.binding
        if (binding2 != null) {
            val container =
                binding2.diUnavailable as DsIsland?
            if (container != null) {
                container.hasRadiusTop = withTopMargin
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the island, title and list give up their space in the
     * constraint layout.
     */
    fun setSubscriptionsVisible(visible: Boolean) {
        val binding = this.binding
        if (binding != null) {
            binding.diSubscriptions
                .apply islandVisibility@{
                    this@islandVisibility.visibility = if (visible) View.VISIBLE else View.GONE
                }
            binding.dsTitle.apply titleVisibility@{
                this@titleVisibility.visibility = if (visible) View.VISIBLE else View.GONE
            }
            binding.rvSubscriptions.apply subscriptionsRecyclerVisibility@{
                this@subscriptionsRecyclerVisibility.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The unavailable content and its surrounding island are always toggled together.
     */
    fun setUnavailableVisible(visible: Boolean) {
        this.binding?.dsUnavailableView
            ?.apply unavailableVisibility@{
                this@unavailableVisibility.visibility = if (visible) View.VISIBLE else View.GONE
            }
        this.binding?.diUnavailable
            ?.apply islandVisibility@{
                this@islandVisibility.visibility = if (visible) View.VISIBLE else View.GONE
            }
    }

    /**
     * ALERT errors open a dialog and leave the layout untouched; every other type replaces the
     * content with the unavailable island.
     */
    fun showResult(error: BaseError, keepLayout: Boolean) {
        val binding = this.binding
        when (error.type) {
            ErrorType.ALERT -> {
                AlertBuilder()
                    .apply {
                        content(AlertAction(error))
                        val description = error.description
                        if (description != null) {
                            text(DeferredParser(description, 13))
                        }
                        // Results from both buttons arrive through the listener registered under
                        // alert_request_key in onViewCreated.
                        addButton(AdapterCallbacks(this@MainTransfersFragment, 1))
                        addButton(AdapterCallbacks(this@MainTransfersFragment, 2))
                    }
                    .build("alert_request_key")
                    .show(childFragmentManager)
            }

            else -> {
                // With keepLayout true the categories island is also hidden and the unavailable
                // island sits with no top margin; with false categories stay visible above it,
                // separated by the default padding.
                if (keepLayout) {
                    binding?.let { (it.diCategories as DsIsland).apply { visibility = View.GONE; hasRadiusBottom = false } }
                    setSubscriptionsVisible(false)
                    updateIslandTopMargin(false)
                } else {
                    setSubscriptionsVisible(false)
                    updateIslandTopMargin(true)
                }
                setUnavailableVisible(true)
                // Without a title no data is set, so the unavailable view becomes visible with
                // whatever content it already held.
                error.title?.let {
                    val title = it
                    // The close action receives the error, this fragment and the same keepLayout
                    // flag.
                    val button = UnavailableButton(
                        resources.getString(R.string.action_close),
                        ButtonStyle.OUTLINE,
                        ActionRunner(3, error, this, keepLayout)
                    )
                    val unavailable = UnavailableUiModel(
                        title,
                        R.drawable.err_bg_img4,
                        description = error.description,
                        button = button
                    )
                    binding?.dsUnavailableView?.setUnavailableData(unavailable)
                }
            }
        }
    }

    companion object {

        /**
         * Computed once when the fragment class is initialised, so the component loader must be
         * ready before then; the cast throws if endpointConfig is another implementation.
         */
        val baseUrl: String =
            (ComponentLoader.getComponent().endpointConfig as TransfersDsEnvironmentImpl)
                .getBaseUrl()
    }
}
