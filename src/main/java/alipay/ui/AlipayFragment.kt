/*
 * Hosts the Alipay screen: a nav bar, a tab strip and a two-page pager whose pages are built by
 * AlipayPagerAdapter from the arguments that newInstance sets. onCreateView inflates and checks
 * the layout, builds the binding, hides the host's navigation and wires the tabs, pager and page
 * callback. onViewCreated then sets the landing page flag, collects the view model's UI state and
 * listens for three results from the flow activity. The view model comes from a factory made with
 * this fragment, and the flow, found through a delegate, handles back navigation and receives the
 * tab analytics.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay.ui

import actions.BoundActionReference
import alipay.model.AlipayLaunchResult
import alipay.model.AlipayLocationAccess
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.alipay2.PaymentViewModel
import app.alipay4.PaymentServices
import app.flow.base.FlowDelegate
import app.keys2.ParcelHelpers
import app.util.date.PreferenceCache
import helpers.UiHelpers
import app.flow.host.FlowHost
import app.badges.actions.AlipayBinding
import app.core.flow.collectWhenStarted
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.config.navigations.AlipayFlow
import kz.garroro.mobile.presentation.viewmodels.GenericViewModelFactory
import navbar.setup
import navbar.NavBarTitle
import app.flow.host.FlowActivities

class AlipayFragment : Fragment(), FlowHost {
    /**
     * Set only in onCreateView, so it must not be read before the view is created.
     */
    internal lateinit var binding: AlipayBinding

    /**
     * The lambda is only run on first access, so viewModelFactory, which is declared on the next
     * line, is already initialised by then.
     */
    internal val viewModel: PaymentViewModel by viewModels { viewModelFactory }
    /**
     * The factory builds the view model through ViewStateFunction kind 1, which is handed the
     * SavedStateHandle.
     */
    internal val viewModelFactory = GenericViewModelFactory(this, ViewStateFunction(this, 1) as (SavedStateHandle) -> PaymentViewModel)
    /**
     * Lazily resolved preference cache, first needed in onViewCreated.
     */
    private val preferences = lazy(DependencyProvider(this, 2))
    /**
     * Cleared in onDestroyView, so no entry outlives the view it was made for.
     */
    private val callbacks = ArrayList<Any?>()
    /**
     * Finds the AlipayFlow for this fragment; it can yield null, which is why flow is nullable.
     */
    private val flowProperty: FlowDelegate = FlowDelegate(AlipayFlow::class.java)
    private val flowLazy = lazy(DependencyProvider(this, 0))

    internal fun getViewModel(): PaymentViewModel = viewModel

    /** The screen's Alipay services ([DependencyProvider] 0), which the view model is built from. */
    internal val configuration: PaymentServices
        get() = flowLazy.value as PaymentServices

    override fun onBackPressedOverride(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is inflated without attaching it, as the fragment contract requires; the
        // container adds it later.
        val rootView = inflater.inflate(2131558433, container, false)
        // Each required child is looked up by id, and a missing one fails at once with the
        // resource name in the message instead of failing later with a bare cast error.
        val navBar = ViewBindings.findChildViewById<DsNavBar2>(rootView, 2131361927)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(2131361927)
            )
        // The app bar is only checked for presence and is not kept in the binding.
        ViewBindings.findChildViewById<AppBarLayout>(rootView, 2131361962)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(2131361962)
            )
        val pager = ViewBindings.findChildViewById<ViewPager2>(rootView, 2131363356)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(2131363356)
            )
        val tabs = ViewBindings.findChildViewById<TabLayout>(rootView, 2131363873)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(2131363873)
            )
        this.binding = AlipayBinding(rootView as LinearLayout, navBar, pager, tabs)
        // Hides the screen host's navigation while this screen is shown, if a host is found.
        UiHelpers.findScreenHost(this)?.setNavigationVisible(false)
        // The nav bar's back action is a reference to closeAlipay.
        navBar.setup(
            NavBarTitle(getString(2131951682), null),
            BoundActionReference(0, this, AlipayFragment::class.java, "closeAlipay", "closeAlipay()V", 0, 3)
        )
        (binding.pager as ViewPager2).adapter = AlipayPagerAdapter(this)
        // The adapter is set first because TabLayoutMediator.attach needs the pager to have one
        // already; ResultHandler kind 0 configures each tab.
        TabLayoutMediator(binding.tabLayout as TabLayout, binding.pager as ViewPager2, ResultHandler(this, 0)).attach()
        (binding.pager as ViewPager2).registerOnPageChangeCallback(PageChangeDispatcher(this, 0))
        return binding.root as LinearLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the superclass has torn down the view.
        callbacks.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (preferences.value as PreferenceCache).putBoolean("SHOW_ALIPAY_LANDING_PAGE", true)
        // The UI state is collected under Lifecycle.State.RESUMED and rendered by
        // ViewStateFunction kind 0.
        collectWhenStarted(
            this.getViewModel().uiState,
            Lifecycle.State.RESUMED,
            ViewStateFunction(this, 0)::invoke
        )
        // Each of the three result listeners is registered only when the activity exists and is a
        // flow activity; otherwise that result is not received.
        val activity = this.getActivity()
        if (activity != null) {
            val flowActivity = FlowActivities.asFlowActivity(activity)
            if (flowActivity != null) {
                // The listener is given the view's lifecycle owner, not the fragment's, so it
                // follows the view's lifecycle.
                ParcelHelpers.setFragmentResultListener(
                    flowActivity,
                    "kz.garroro.mobile.opay#request_key_opay_result",
                    this.getViewLifecycleOwner(),
                    ResultHandler(this, 1)
                )
            }
        }
        val activity1 = this.getActivity()
        if (activity1 != null) {
            val flowActivity = FlowActivities.asFlowActivity(activity1)
            if (flowActivity != null) {
                // ResultHandler kind 2 handles the selected account type.
                ParcelHelpers.setFragmentResultListener(
                    flowActivity,
                    "kz.garroro.mobile.opay#request_key_selected_account_type",
                    this.getViewLifecycleOwner(),
                    ResultHandler(this, 2)
                )
            }
        }
        val activity2 = this.getActivity()
        if (activity2 != null) {
            val flowActivity = FlowActivities.asFlowActivity(activity2)
            if (flowActivity != null) {
                // ResultHandler kind 3 handles a successful transfer.
                ParcelHelpers.setFragmentResultListener(
                    flowActivity,
                    "kz.garroro.mobile.opay#request_key_success_transfer",
                    this.getViewLifecycleOwner(),
                    ResultHandler(this, 3)
                )
            }
        }
    }

    /** The nav bar's back action: the Alipay flow goes back ([AlipayFlow.onBackNavigation]). */
    fun closeAlipay() {
        // If no flow is found, the back action does nothing.
        flow?.onBackNavigation()
    }

    override val flow: AlipayFlow?
        get() = this.flowProperty.delegate(this) as AlipayFlow?

    companion object {
        /**
         * The screen with the flow's launch data, under the keys its pager reads back
         * ([AlipayPagerAdapter]: the code for the scanner page, the launch result and the location
         * access for the static QR page).
         */
        @JvmStatic
        fun newInstance(
            codeValue: String?,
            launchData: AlipayLaunchResult?,
            locationData: AlipayLocationAccess?,
        ): AlipayFragment = AlipayFragment().apply {
            // These keys must match the ones AlipayPagerAdapter reads back; any of the three
            // values may be null.
            arguments = bundleOf(
                "kz.garroro.mobile.alipay.data#codeValue" to codeValue,
                "kz.garroro.mobile.alipay.data#launchData" to launchData,
                "kz.garroro.mobile.alipay.data#locationData" to locationData,
            )
        }
    }
}

/**
 * The Alipay screen as its tabs name their parent (LazyProvider 0, AlipayTabLambda 3): the tab
 * fragments reach the shared region view model through it, as AlipayStaticQrFragment does through
 * AlipayFragment.viewModel.
 */
typealias AlipayTabFragment = AlipayFragment
