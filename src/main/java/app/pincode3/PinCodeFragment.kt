/*
 * Pin-check screen that hands a submitted pin to PinCodeViewModel and turns the results into flow
 * steps, dialogs and analytics. onCreateView either skips the screen, by posting a check step when
 * no password is set, or starts two collectors: one on the view model's eventFlow and one on the
 * flow's asyncErrorStateFlow. Both collectors share progressDialog with this fragment and dismiss
 * and replace it.
 */
package app.pincode3

import app.lanlerex.KoinScope
import analytics.events.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics13.TransferScreens
import app.auth6.AuthType
import app.di3.AppKoinProvider
import app.dispatch3.ActivityTaskScheduler
import app.flow.base.FlowDelegate
import app.lanlerex.KoinOwner
import app.lambda2.SwitchSupplier
import app.callbacks.ViewModelStoreLambda
import app.pincode.PinCodeBaseFragment
import app.security.settings.PinCodeViewModel
import app.security.settings.ViewModelFactoryProvider
import app.ui.dialogs.LoadingDialog
import app.webconfig.AnalyticsHelper
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow

class PinCodeFragment : PinCodeBaseFragment(), KoinOwner {
    /**
     * Shared with PinCodeCheckCollector, which dismisses it on every emission and sets a new one
     * on idle states.
     */
    var progressDialog: LoadingDialog? = null
    /**
     * Computed once, on the first getTitle call, from the reset flag at that moment.
     */
    private val titleLazy: Lazy<Any?> = lazy(PinCodeAction(this, 1))
    private val flowDelegate: FlowDelegate = FlowDelegate(ElveRaFlow::class.java)
    private val source = SwitchSupplier(this, 1)
    /**
     * This lazy is not synchronized, so it must be read from one thread only; it backs both the
     * view-model store and the creation extras.
     */
    private val storeOwnerLazy = lazy(LazyThreadSafetyMode.NONE, SwitchSupplier(source, 2))
    private val viewModel: PinCodeViewModel by createViewModelLazy(
        viewModelClass = PinCodeViewModel::class,
        storeProducer = ViewModelStoreLambda(storeOwnerLazy, 4),
        extrasProducer = {
            val owner = storeOwnerLazy.value as ViewModelStoreOwner
            val hasDefault = owner as? HasDefaultViewModelProviderFactory
            hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        },
        factoryProducer = ViewModelFactoryProvider()
    )

    override fun getKoin(): KoinScope = AppKoinProvider.scope()

    override val flow: ElveRaFlow? get() = flowDelegate.get(this)

    override fun getTitle(): String {
        return titleLazy.value as String
    }

    override fun isResetFlow(): Boolean = AnalyticsHelper.isResetFlow

    override fun onPinCancelled() {
        val flow = this.flow
        if (flow != null) {
            val logger = flow.logger
            if (logger != null) {
                // Cancellation is logged before back navigation, and only when both the flow and
                // its logger exist.
                logger.onResult(AnalyticsEvent(PinCodeAnalytics.SCREEN, 18))
            }
        }
        val flow2 = this.flow
        if (flow2 != null) {
            flow2.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(inflater, group, bundle)
        val flow = this.flow
        if (flow != null) {
            val controller = flow.controller
            // When no password is set, the check step is posted through the actor and no view is
            // returned, so neither collector starts.
            if (controller != null && !controller.isPasswordSet) {
                (actor as ActivityTaskScheduler).postTask(PinCodeAction(this, 0))
                return null
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.collect(PinCodeCheckCollector(this@PinCodeFragment, 0))
        }
        getViewLifecycleOwner().lifecycleScope.launchWhenResumed {
            // Uses the flow read at view creation; if it or its error flow is null, the coroutine
            // ends at once.
            val currentFlow = flow ?: return@launchWhenResumed
            val asyncErrorStateFlow = currentFlow.asyncErrorStateFlow ?: return@launchWhenResumed
            asyncErrorStateFlow.collect(PinCodeCheckCollector(this@PinCodeFragment, 1))
        }
        return view
    }

    override fun onPinSubmitted(pinCode: String) {
        val defaultType: TransferScreens = AuthType.DEFAULT
        viewModel.startPinFlow(pinCode)
    }

    override fun onPinError(pinCode: String) {
    }
}
