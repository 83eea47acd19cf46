/*
 * Shows a list of geo items in a search-bar layout. It builds its view model through a payments
 * factory and feeds the recycler from ItemListAdapter. It collects the view model's UI state into
 * SytaRelStateCollector while the view lives. Location is requested when the view is created and
 * on pull-to-refresh, and a location failure is handed back to the view model. The collector
 * writes cityId and pointId, and the next location request uses them as its permission texts, so
 * state updates and location requests share those two fields.
 */
package sytarel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.chat3.LoadingStyle
import app.base5.BaseFragment
import app.mapping6.JsBridgeMapper
import app.barcode.ui.PaymentsViewModelFactoryProvider
import app.chat3.GeolocationParams
import payments.PaymentsSdk
import app.flow.base.FlowDelegate
import app.location.getLocation
import app.markers3.Marker
import app.navigation.BackTargetKey
import app.ui.adapter.ItemListAdapter
import app.ui.binding4.SearchBarBaseBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main.view.subscriptions.geo.sytarel.SytaRelViewModel

class SytaRelFragment : BaseFragment() {

    /**
     * The view model is kept in this fragment's own ViewModelStore, so it survives configuration
     * changes but is not shared with other fragments.
     */
    private val viewModel by ViewModelLazy(
        SytaRelViewModel::class,
        { viewModelStore },
        PaymentsViewModelFactoryProvider(JsBridgeMapper(18) as (Context) -> Marker, this),
    )

    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    /**
     * The adapter is created with the fragment rather than with the view, so the same instance is
     * reattached each time the view is rebuilt.
     */
    private val adapter = ItemListAdapter().apply {
        setOnActionListener(SytaRelItemActionHandler(this@SytaRelFragment))
    }

    /**
     * Both are null until the first value state arrives, so the first location request carries
     * null permission texts.
     */
    var cityId: String? = null
    var pointId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding: SearchBarBaseBinding = SearchBarBaseBinding.inflate(
            inflater,
            container,
            false,
        )
        // The search button and the type 1 list action lead to the same search screen.
        binding.searchButton.setOnClickListener {
            flow?.showSearchFragment(BackTargetKey.PAYMENTS_HOME)
        }

        with(binding) {
            recycler.adapter = adapter
            // A pull-to-refresh asks for location again with isCancelable false.
            recycler.enableRefresh { requestCharging(false) }
            recycler.setBackgroundColor(
                ContextCompat.getColor(
                    recycler.context,
                    R.color.surface_background_color_4,
                ),
            )

            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed
            // and the collector never writes to a binding whose view is gone.
            viewModel.uiState
                .onEach(
                    SytaRelStateCollector(
                        binding,
                        this@SytaRelFragment,
                    ),
                )
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The activity-result callback asks for location again, this time with isCancelable true.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            requestCharging(true)
        }
        // The first request runs on every view creation, before any state has filled cityId and
        // pointId.
        requestCharging(false)

        return binding.root
    }

    /**
     * isCancelable only reaches the view model's failure handler. No success callback is passed to
     * getLocation.
     */
    fun requestCharging(isCancelable: Boolean) {
        PaymentsSdk.getComponent().locationClientFactory(activity)
            .getLocation(
                GeolocationParams(
                    accessType = LoadingStyle.FINE,
                    // Chosen: SytaRelStateCollector fills cityId/pointId from the geo alert's title and description.
                    permissionTitle = cityId,
                    permissionDescription = pointId,
                ),
                onFailure = { throwable ->
                    viewModel.onLocationFailure(throwable, isCancelable)
                },
            )
    }
}
