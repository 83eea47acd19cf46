/*
 * Shows a pull-to-refresh list of nearby parking services and opens a payment when an item is
 * tapped. When the view is created, the fragment wires up the back actions, adapter and refresh,
 * and subscribes LorsaRiaStateCollector2 to uiState. It then requests the device location and
 * passes the coordinates to LorsaRiaViewModel.getData. The collector reads binding and adapter and
 * writes parkingCode and parkingZone, so these fields are state shared by the two classes.
 */
package app.lorsaria

import app.services.adapter.ServiceItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.ui.binding4.BaseListScreenBinding
import app.ui.actions.CallbackHolder
import click.setClickAction as setOnClickAction
import app.flow.base.FlowDelegate
import app.ui.dialog.ViewUtils
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import geolocationrequests.requestGeolocation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main.view.subscriptions.geo.lorsaria.LorsaRiaViewModel
import app.model2.Icon2
import app.model2.NavBar2UiModel
import app.model2.TextOnly
import app.geo.model.GeoItem as GeoParkingData
import payments.PaymentsSdk
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import android.content.Context
import app.barcode.ui.LazyActionFunction
import app.barcode.ui.PaymentsViewModelFactoryProvider
import app.mapping6.JsBridgeMapper
import app.markers3.Marker
import app.navigation.BackTargetKey
import deeplink.DeepLinks

/**
 * Screen listing nearby geo-parkings; rendering of view-model states is handled by
 * LorsaRiaStateCollector2.
 */
internal class LorsaRiaFragment2() : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, and every use is a safe call, so states
     * that arrive after the view is gone change nothing.
     */
    internal var binding: BaseListScreenBinding? = null
    /**
     * parkingCode and parkingZone start null and are filled by the collector from the last loaded
     * list, so only later loads pass them to GeolocationParams.
     */
    internal var parkingCode: String? = null
    internal var parkingZone: String? = null
    internal val viewModel: LorsaRiaViewModel by ViewModelLazy(LorsaRiaViewModel::class, LazyActionFunction(this, 0) as () -> ViewModelStore, PaymentsViewModelFactoryProvider(JsBridgeMapper(25) as (Context) -> Marker, this))
    /**
     * Every call on flow is a safe call, so without a flow, item taps and the error actions do
     * nothing.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)
    /**
     * A tap parses the item's launchUrl as a deep link and launches the payment, which returns to
     * PAYMENTS_HOME. The cast relies on the collector submitting only GeoParkingData.
     */
    internal val adapter: ServiceItemAdapter = ServiceItemAdapter(CallbackHolder { item ->
        flow?.launchPayment(DeepLinks.parse((item as GeoParkingData).launchUrl), BackTargetKey.PAYMENTS_HOME)
        
    })
    
    /**
     * Requests a fine location and passes it to getData as decimal strings. A null location passes
     * both coordinates as null, so data is still requested. This is called on first view creation,
     * on pull-to-refresh and from the collector's retry button.
     */
    fun loadParkingData(isRefreshing: Boolean) {
        val sdk = PaymentsSdk.getComponent()
        val fragmentActivity = getActivity()
        requestGeolocation(
            sdk.locationClientFactory(fragmentActivity),
            GeolocationParams(LoadingStyle.FINE, parkingCode, parkingZone),
            onResult = { location -> viewModel.getData(isRefreshing, location?.latitude?.toString(), location?.longitude?.toString()) }
        )
        
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BaseListScreenBinding.inflate(inflater, container, false)
        // The handler is empty, so the error alert's result is received and ignored.
        ViewUtils.setAlertResultListener(this, "kz.garroro.mobile.payments.main.view.subscriptions.geo.lorsaria.LorsaRiaRedesignFragment#ErrorAlert") {  }
        binding?.apply {
            val searchBar: DsSearchBar = this.searchButton
            searchBar.setOnClickAction {
                this@LorsaRiaFragment2.getActivity()?.onBackPressed()
                
            }
            this.rvItems.adapter = adapter
            this.pullRefresh.setOnRefreshListener { loadParkingData(false) }
            val navBarModel = NavBar2UiModel(leftContent = Icon2(R.drawable.icon_navbar_back_dark), 
                centerContent = TextOnly(getString(R.string.geo_parking_service), null))
            val navBar: DsNavBar2 = this.navBar
            navBar.data = navBarModel
            navBar.setOnLeftContentClickListener {
                this@LorsaRiaFragment2.getActivity()?.onBackPressed()
                
            }
            navBar.setIconLeftIconContentDescription(getString(R.string.a11y_back_icon_content_description))
        }
        // Collection runs in the view lifecycle scope, so it stops with the view. It starts before
        // the first load, so the collector is already listening.
        viewModel.uiState.onEach(LorsaRiaStateCollector2(this)::emit).launchIn(viewLifecycleOwner.lifecycleScope)
        loadParkingData(false)
        return binding?.root
        
    }
    
    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
        
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the action bar and header stay hidden after returning from
        // another screen.
        hideActionBarAndHeader()
        
    }
    
    
}
