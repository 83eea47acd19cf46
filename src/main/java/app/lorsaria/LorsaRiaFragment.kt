/*
 * Shows a list of nearby parkings driven by a view model's state and a location request.
 * onCreateView inflates the search-bar list layout, wires search, pull-to-refresh and the
 * background colour, then collects uiState in the view lifecycle scope and maps each state to the
 * recycler: empty, loading, an error row, or the data rows. A value state also stores two alert
 * strings in selectedParkingId and selectedParkingCode, which loadParkings sends with the next
 * location request, so each reload carries what the previous result returned. Each newly created
 * view requests parkings once.
 */
package app.lorsaria

import app.markers3.Marker
import androidx.lifecycle.ViewModelStore
import android.content.Context
import fragments.findParentHostFragment
import listeners.ReloadCallback
import app.barcode.ui.LazyActionFunction
import app.barcode.ui.PaymentsViewModelFactoryProvider
import app.mapping6.JsBridgeMapper
import app.location4.Repository
import location.LocationClientFactory
import location.requestLocation
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.adapter.ExpandableAdapterItem
import app.ui.adapter.ItemListAdapter
import app.ui.adapter.ObjectAdapterItem
import app.base5.BaseFragment
import app.barcode.ParkingNearbyParent
import app.callbacks4.CallbackAdapter
import app.chat3.GeolocationParams
import app.chat3.LoadingStyle
import app.flow.base.FlowDelegate
import app.barcode.PaymentCard
import app.list.ListError
import app.analytics.payments.PaymentsEvent
import app.masking.ViewUtils
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ThrowableResult
import app.payment.model.TypeResult
import app.payment.model.ValueState
import app.payment.util2.ClickDispatcher
import app.transfers.history.TaskInvoker
import app.call.status.UiHelpers
import app.ui.binding4.SearchBarListBaseBinding
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.main.view.subscriptions.geo.lorsaria.LorsaRiaViewModel
import payments.PaymentsSdk

class LorsaRiaFragment : BaseFragment() {

    /**
     * Created lazily; the view model is first obtained when onCreateView reads value.
     */
    val viewModel: ViewModelLazy<LorsaRiaViewModel> = ViewModelLazy(
        LorsaRiaViewModel::class,
        LazyActionFunction(this, 0) as () -> ViewModelStore,
        PaymentsViewModelFactoryProvider(JsBridgeMapper(25) as (Context) -> Marker, this)
    )

    val flowHolder = FlowDelegate(PaymentMainFlow::class.java)

    /**
     * Both start null, so requests made before any value state arrives send null for them.
     */
    var selectedParkingId: String? = null
    var selectedParkingCode: String? = null

    /**
     * Built once per fragment instance and attached to each new recycler.
     */
    val adapter: ItemListAdapter = ItemListAdapter().apply {
        listener = LorsaRiaItemListener(this@LorsaRiaFragment)
    }

    /**
     * Resolved through the delegate on every read, so it can be null and each use checks it.
     */
    override val flow: PaymentMainFlow?
        get() = flowHolder.delegate(this) as PaymentMainFlow?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<SearchBarListBaseBinding>(
            inflater,
            2131558994,
            container,
            false
        )

        binding.searchButton.setOnClickListener(ClickDispatcher(this, 15))

        val recycler: PaymentsSwipeRecycler = binding.recycler
        recycler.setAdapter(adapter)
        recycler.enableRefresh(TaskInvoker(this, 28) as () -> Unit)

        val context = recycler.getContext()
        val color = ContextCompat.getColor(context, 2131099943)
        recycler.setBackgroundColor(color)

        val viewModelObj = viewModel.value
        val stateFlow: StateFlow<State> = viewModelObj.uiState

        // StateFlow delivers its current value when collection starts, so the recycler is filled
        // at once.
        val collector = stateFlow.onEach { state: State ->
            when (state) {
                is EmptyState -> {
                    recycler.showEmpty()
                }
                is TypeResult -> {
                    recycler.setLoading(state.type)
                }
                is ThrowableResult -> {
                    val throwable = state.throwable
                    // The error title comes from the AsyncException's error when present, else
                    // from a string resource, else an empty string if there is no context; a plain
                    // IOException, for example, gets the resource text.
                    val asyncEx = throwable as? AsyncException
                    val title: String? = asyncEx?.error?.title
                        ?: run {
                            val ctx2 = getContext()
                            val s = ctx2?.getString(2131952733)
                            s ?: ""
                        }
                    val ctx3 = getContext()
                    // A missing context or drawable falls back to a transparent drawable, so
                    // ListError always gets an icon.
                    val icon = if (ctx3 != null)
                        ContextCompat.getDrawable(ctx3, 2131231603)
                            ?: ColorDrawable(Color.TRANSPARENT)
                    else
                        ColorDrawable(Color.TRANSPARENT)

                    val listError = ListError(icon, title ?: "")
                    val adapterItem = ExpandableAdapterItem(2131559006, listError)
                    recycler.setError(listOf(adapterItem))

                    // Only AsyncException errors are reported to the flow; other errors are shown
                    // without notifying it.
                    if (throwable is AsyncException) {
                        val f = flow
                        if (f != null) {
                            f.onActionFailure(throwable.error)
                        }
                    }
                }
                is ValueState -> {
                    // A value state must carry a non-null Pair whose second is a
                    // ParkingNearbyParent, or the cast throws; first controls the title's
                    // visibility and is logged.
                    val pair = state.value as Pair<Boolean, ParkingNearbyParent>?
                    val parent = pair?.second as ParkingNearbyParent

                    val titleView = binding.titleView
                    titleView.setText(parent.sectionTitle)
                    val showTitle = pair!!.first
                    titleView.setVisibility(if (showTitle) View.VISIBLE else View.GONE)

                    // A null list is treated as empty, and an empty list becomes a single
                    // placeholder row with null data using the same layout as the error row, so
                    // this branch never leaves the recycler with zero rows.
                    val parkingList = (parent.parkingNearby as List<PaymentCard?>?) ?: emptyList()
                    val adaptedList = if (parkingList.isEmpty()) {
                        val emptyItem = ExpandableAdapterItem(2131559006, null)
                        listOf(emptyItem)
                    } else {
                        parkingList.map { geoItem: PaymentCard? ->
                            val truncated = geoItem
                            ObjectAdapterItem(2131558995, truncated)
                        }
                    }
                    recycler.setData(adaptedList)

                    // Kept for the next loadParkings call.
                    selectedParkingId = parent.geoLocationAlertTitle
                    selectedParkingCode = parent.geoLocationAlertDescription

                    val parentTitle = parent.title
                    if (parentTitle != null) {
                        // The host fragment's title changes only when the section supplies one.
                        val host = this.findParentHostFragment()
                        host?.setTitle(parentTitle)
                    }

                    val f = flow
                    if (f != null) {
                        val logger = f.logger
                        if (logger != null) {
                            logger.onResult(PaymentsEvent(pair.first))
                        }
                    }
                }
            }
        }

        val vmOwner = getViewLifecycleOwner()
        val lifecycleScope = vmOwner.lifecycleScope
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with the next view.
        collector.launchIn(lifecycleScope)

        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackAdapter(this, 24)::onActivityResult
        )

        // A fresh request with isLoadMore false.
        loadParkings(false)

        return binding.getRoot() as View
    }

    /**
     * Builds a location repository from the SDK's location gateway for the current activity and
     * requests a fine location with the stored alert strings; the ReloadCallback receives the
     * result together with isLoadMore.
     */
    fun loadParkings(isLoadMore: Boolean) {
        val fetchParkingNearby = PaymentsSdk.getComponent().locationGateway as LocationClientFactory
        val activity = getActivity()
        val repo = fetchParkingNearby.invoke(activity) as Repository
        val geoParams = GeolocationParams(
            LoadingStyle.FINE,
            selectedParkingId,
            selectedParkingCode,
        )
        val reloadCallback = ReloadCallback(11, this, isLoadMore)
        repo.requestLocation(geoParams, onSuccess = reloadCallback)
    }
}
