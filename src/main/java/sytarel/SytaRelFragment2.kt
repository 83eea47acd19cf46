/*
 * Shows the nearby entries from a ChargingNearbyParent in a list and redraws the screen for each
 * state the view model emits. onCreateView wires the list, nav bar and pull-to-refresh, and
 * registers a result listener. It then starts collecting viewModel.uiState in the view lifecycle
 * scope and calls fetchData(false) once. fetchData starts a geolocation request using the alert
 * title and description that the last ValueState stored in sourceScreen and sourceAction, so the
 * first request carries nulls. Each state toggles the skeleton, list, unavailable block and
 * refresh control, and some errors also hand off to flow or show an alert whose tag matches the
 * result listener key.
 */
package sytarel

import app.ui.actions.CallbackHolder
import click.setClickAction
import app.services.adapter.ServiceItemAdapter
import app.alert.AlertBuilder
import app.security2.AnalyticsEvent as SytaRelScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.ui.binding4.BaseListScreenBinding
import model.mode.ButtonStyle
import app.mapping6.JsBridgeMapper
import app.markers3.Marker
import android.content.Context
import androidx.lifecycle.ViewModelStore
import app.flow.base.FlowDelegate
import payments.PaymentsSdk
import alerts.applyError
import screen.setResultListener
import app.ui.dialog.ViewUtils.showDialog
import app.geo.model.GeoItem
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main.view.subscriptions.geo.sytarel.SytaRelViewModel
import app.callbacks4.CallbackAdapter
import location.requestGeolocation
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.ui.compose4.RepeatedTitlePlaceholder
import tasks.ScreenCallback
import app.payment.model.EmptyState
import app.payment.model.ThrowableResult
import app.payment.model.DataType
import app.payment.model.TypeResult
import app.payment.model.ValueState
import app.barcode.ChargingNearbyParent
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.barcode.ui.PaymentsViewModelFactoryProvider
import app.barcode.ui.LazyActionFunction
import app.ui.dialog.ViewUtils

class SytaRelFragment2 : BaseFragment() {
    /**
     * Nullable: every use below goes through ?., so when no flow is present the update-required
     * hand-off and the analytics log are skipped without error.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)
    /**
     * ViewModelLazy builds the view model on first access from the store producer and factory
     * given here, then returns that same instance on later reads.
     */
    internal val viewModel: SytaRelViewModel by ViewModelLazy(
        SytaRelViewModel::class,
        LazyActionFunction(this, 0) as () -> ViewModelStore,
        PaymentsViewModelFactoryProvider(JsBridgeMapper(19) as (Context) -> Marker, this)
    )
    /**
     * Set in onCreateView and cleared in onDestroyView; every state handler reaches views through
     * binding?.apply, so a state that arrives while there is no view changes nothing.
     */
    private var binding: BaseListScreenBinding? = null
    /**
     * Created once per fragment instance, so it outlives view recreation and is attached to the
     * new rvItems at each onCreateView.
     */
    private val adapter = ServiceItemAdapter(CallbackHolder(SytaRelActionHandler(this, 0)))

    /**
     * Filled from the latest ValueState and read by fetchData; both are still null for the first
     * fetch, which runs before any state has arrived.
     */
    private var sourceScreen: String? = null
    private var sourceAction: String? = null

    /**
     * Requests geolocation with LoadingStyle.FINE through the SDK's location client for the
     * current activity; isRefresh is passed inside the ScreenCallback metadata and is false for
     * the initial call at the end of onCreateView.
     */
    internal fun fetchData(isRefresh: Boolean) {
        val activity = getActivity()
        requestGeolocation(
            repository = PaymentsSdk.getComponent().locationClientFactory(activity),
            geolocationParams = GeolocationParams(LoadingStyle.FINE, sourceScreen, sourceAction),
            metadata = ScreenCallback(10, this, isRefresh)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's return value is discarded; this fragment returns its own binding root
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BaseListScreenBinding.inflate(inflater, container, false)
        // This key is the same string used as the alert tag in the generic error branch, so the
        // dialog shown there reports its result to this listener.
        setResultListener("kz.garroro.mobile.payments.main.view.subscriptions.geo.sytarel.SytaRelRedesignFragment#ErrorAlert", SytaRelActionHandler(this, 2))

        binding?.apply {
            searchButton.setClickAction(SytaRelActionHandler(this@SytaRelFragment2, 1))
            rvItems.adapter = adapter
            pullRefresh.setOnRefreshListener(CallbackAdapter(this@SytaRelFragment2, 19))

            val navBarModel = NavBar2UiModel(
                leftContent = Icon2(iconDrawableResId = R.drawable.garroro_ic_navbar_back),
                centerContent = TextOnly(getString(R.string.main_ev_charging_title), null)
            )
            navBar.data = navBarModel

            navBar.setOnLeftContentClickListener(ActionType(this@SytaRelFragment2, 1))

            navBar.setIconLeftIconContentDescription(getString(R.string.accessibility_button_back))
        }

        // Collection is bound to viewLifecycleOwner.lifecycleScope, so it stops when the view is
        // destroyed and starts again with the next onCreateView.
        viewModel.uiState
            .onEach { state ->
                when (state) {
                    is TypeResult -> {
                        // Only REFRESHING and LOADING change the views; any other type leaves the
                        // screen as it was.
                        when (state.type) {
                            // Chosen: Processing read as REFRESHING, the one type besides LOADING this screen's
                            // loader (CachedLoader: a forced load over a cached list) emits. It hides both the skeleton and the unavailable block, and
                            // disables pull-to-refresh so a second fetch cannot start mid-request.
                            // The list itself is left as it was.
                            DataType.REFRESHING -> {
                                binding?.apply {
                                    val skeleton = skeletonList
                                    val refresh = pullRefresh
                                    ViewUtils.hide(skeleton)
                                    refresh.isEnabled = false
                                    refresh.isRefreshing = false
                                    ViewUtils.hide(unavailableView)
                                }
                            }
                            DataType.LOADING -> {
                                binding?.apply {
                                    val skeleton = skeletonList
                                    val refresh = pullRefresh
                                    // As in REFRESHING, refresh is disabled and the unavailable
                                    // block hidden, but here the skeleton is shown and filled with
                                    // one repeated title placeholder and a GridCellSet of
                                    // AvatarType.AVATAR with 20.
                                    refresh.isEnabled = false
                                    refresh.isRefreshing = false
                                    ViewUtils.hide(unavailableView)
                                    ViewUtils.show(skeleton)
                                    skeleton.setData(
                                        listOf(
                                            RepeatedTitlePlaceholder(1),
                                            GridCellSet(AvatarType.AVATAR, 20)
                                        )
                                    )
                                }
                            }
                            else -> Unit
                        }
                    }
                    is ThrowableResult -> {
                        val throwable = state.throwable
                        binding?.apply {
                            // Pull-to-refresh is enabled again so the user can swipe to retry; the
                            // list and skeleton are hidden and the unavailable block takes their
                            // place.
                            pullRefresh.isEnabled = true
                            pullRefresh.isRefreshing = false
                            ViewUtils.hide(rvItems)
                            ViewUtils.hide(skeletonList)
                            ViewUtils.show(unavailableView)
                            // Only an AsyncException carries an error model; any other throwable
                            // gets the generic title, no description, and skips every branch
                            // below.
                            val asyncException = throwable as? AsyncException
                            // The title falls back from the error's title to the generic try-later
                            // string, and then to an empty string if the fragment has no context.
                            val title = asyncException?.error?.title
                                ?: context?.getString(R.string.generic_error_please_try_later) ?: ""
                            val message = asyncException?.error?.description
                            // This block with the retry button is always set first; the
                            // system-unavailable and AUTH_REQUIRED branches below overwrite it
                            // with a back button and the error's own title.
                            unavailableView.setUnavailableData(
                                UnavailableUiModel(
                                    title = title,
                                    description = message,
                                    imageRes = R.drawable.payments_box_cross,
                                    button = UnavailableButton(
                                        btnText = getString(R.string.list_tryRefresh),
                                        btnStyle = ButtonStyle.OUTLINE,
                                        btnClickAction = ActionType(this@SytaRelFragment2, 0)
                                    )
                                )
                            )
                            // Checks run in order: system unavailable, then update required, then
                            // the AUTH_REQUIRED code, then any other error; only the first match
                            // acts.
                            if (asyncException != null) {
                                val error = asyncException.error
                                val isSystemUnavailable = error.isSystemUnavailable()
                                val errorTitle = error.title
                                if (isSystemUnavailable) {
                                    val modal = unavailableView
                                    val modalTitle = errorTitle ?: ""
                                    val modalAction = getString(R.string.all_button_back)
                                    modal.setUnavailableData(
                                        UnavailableUiModel(
                                            title = modalTitle,
                                            description = error.description,
                                            imageRes = R.drawable.payments_box_cross,
                                            button = UnavailableButton(
                                                btnText = modalAction,
                                                btnStyle = ButtonStyle.OUTLINE,
                                                btnClickAction = ActionType(this@SytaRelFragment2, 2)
                                            )
                                        )
                                    )
                                } else {
                                    // Check for UpdateRequired
                                    if (error.isUpdateRequired()) {
                                        // Hands the raw title and description to the flow, while
                                        // the generic unavailable block set above stays on screen.
                                        flow?.onUpdateRequired(errorTitle, error.description)
                                    } else {
                                        // Check for AUTH_REQUIRED
                                        if (error.code == "AUTH_REQUIRED") {
                                            val modal2 = unavailableView
                                            val modalTitle2 = errorTitle ?: ""
                                            val modalAction2 = getString(R.string.all_button_back)
                                            modal2.setUnavailableData(
                                                UnavailableUiModel(
                                                    title = modalTitle2,
                                                    description = error.description,
                                                    imageRes = R.drawable.payments_box_cross,
                                                    button = UnavailableButton(
                                                        btnText = modalAction2,
                                                        btnStyle = ButtonStyle.OUTLINE,
                                                        btnClickAction = ActionType(this@SytaRelFragment2, 3)
                                                    )
                                                )
                                            )
                                        } else {
                                            // For any other error the generic block stays visible
                                            // and an alert built from the error is shown over it
                                            // in childFragmentManager; its tag equals the result
                                            // listener key registered in onCreateView.
                                            val alertBuilder = AlertBuilder().apply {
                                                applyError(error, requireContext(), true)
                                            }
                                            showDialog(alertBuilder.build("kz.garroro.mobile.payments.main.view.subscriptions.geo.sytarel.SytaRelRedesignFragment#ErrorAlert"), childFragmentManager)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is EmptyState -> {
                        binding?.apply {
                            val skeleton = skeletonList
                            val refresh = pullRefresh
                            // Refresh stays enabled so an empty result can be retried by swiping;
                            // the block shows only a nothing-found title and search icon, with no
                            // description or button.
                            refresh.isEnabled = true
                            refresh.isRefreshing = false
                            ViewUtils.hide(skeleton)
                            ViewUtils.show(unavailableView)
                            unavailableView.setUnavailableData(
                                UnavailableUiModel(
                                    title = getString(R.string.main_nothing_found_maybe),
                                    imageRes = R.drawable.payments_search_icon
                                )
                            )
                        }
                    }
                    is ValueState -> {
                        // The value is read as a pair of an optional has-items flag and the
                        // parent; a null value skips this branch, leaving the views as the
                        // previous state left them.
                        @Suppress("UNCHECKED_CAST") val valueState = state.value as Pair<Boolean?, ChargingNearbyParent>?
                        if (valueState != null) {
                            binding?.apply {
                                val skeleton = skeletonList
                                val recycler = rvItems
                                val refresh = pullRefresh
                                refresh.isEnabled = true
                                refresh.isRefreshing = false
                                ViewUtils.hide(skeleton)
                                ViewUtils.hide(unavailableView)
                                ViewUtils.show(recycler)

                                val parent = valueState.second
                                titleView.setTitleText(parent.sectionTitle)
                                val hasItems = valueState.first
                                // Only an explicit true shows the section title; false and null
                                // both hide it, and the same true test feeds the analytics event
                                // below.
                                titleView.visibility = if (hasItems == true) View.VISIBLE else View.GONE

                                // Map items
                                val mappedList = parent.evChargingNearby.mapIndexed { index, item ->
                                    GeoItem(
                                        position = index,
                                        title = item.title,
                                        description = item.description,
                                        iconUrl = item.iconUrl,
                                        launchUrl = item.launchUrl,
                                        uniqueId = item.title,
                                        analyticsData = item.analyticsData
                                    )
                                }
                                // Each entry became a GeoItem whose position is its index (the
                                // third entry gets 2) and whose uniqueId is its title; the mapped
                                // list is then handed to the adapter.
                                adapter.submitList(mappedList)

                                // Stored for the next fetchData call, so any later geolocation
                                // request carries this parent's alert title and description.
                                sourceScreen = parent.geoLocationAlertTitle
                                sourceAction = parent.geoLocationAlertDescription

                                // A null title keeps the nav bar text set from
                                // main_ev_charging_title in onCreateView, or whatever an earlier
                                // state set.
                                parent.title?.let { title ->
                                    navBar.title = title
                                }

                                // Logged for every non-null ValueState, including repeats after a
                                // refresh; hasItems == true turns a null flag into false.
                                flow?.logger?.onResult(SytaRelScreenAnalytics(hasItems == true))
                            }
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The initial load runs only after the collector is set up, with isRefresh false and null
        // source fields in the geolocation params.
        fetchData(false)

        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super, so any state handled after this point finds no binding and does
        // nothing; the adapter instance is kept for the next view.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, after the base class's onResume, not only the first time the
        // screen appears.
        hideActionBarAndHeader()
    }
}
