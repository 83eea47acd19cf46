/*
 * Pin-code entry screen that takes its title from PinCodeActions(0) and hands submitted pins to
 * PinCodeViewModel. When the flow's controller reports no password set, onCreateView posts
 * PinCodeActions(1) through the actor and returns no view. Otherwise it starts two collectors:
 * PinCodeStateHandler variant 0 for view-model events and variant 1 for the flow's async errors.
 * Both handlers read and replace progressDialog and the pin row in binding.
 */
package app.settings.pincode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.actor.DefaultActor
import analytics.events.AnalyticsEvent
import app.di3.AppKoinProvider
import app.flow.base.FlowDelegate
import app.lanlerex.KoinOwner
import app.lanlerex.KoinScope
import app.pincode.PinCodeBaseFragment
import app.security.settings.PinCodeViewModel
import app.security.settings.ViewModelFactoryProvider as AttributeChangeListener
import app.ui.dialogs.LoadingDialog
import app.user.session.UserSession
import app.webconfig.AnalyticsHelper
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow

class PinCodeFragment: PinCodeBaseFragment(), KoinOwner {
    /* Working vars */
    private val userSession = AppKoinProvider.get().get<UserSession>()
    /**
     * Shared with PinCodeStateHandler, which dismisses and clears it on every emission before
     * deciding what to show next.
     */
    var progressDialog: LoadingDialog? = null

    /* ViewModel */
    private val viewModel by viewModels<PinCodeViewModel>(factoryProducer = AttributeChangeListener())

    /* Delegate properties */
    override fun getKoin(): KoinScope = AppKoinProvider.get()
    /**
     * Lazy so getString runs once, and only when the title is first asked for, once the fragment
     * can resolve resources.
     */
    private val titleLazy = lazy { PinCodeActions(this, 0).invoke() as String  }
    override fun getTitle(): String = titleLazy.value
    override fun isResetFlow(): Boolean = AnalyticsHelper.isResetFlow
    override val flow: ElveRaFlow? by FlowDelegate(ElveRaFlow::class.java)

    override fun onPinCancelled() {
        // Logs the cancel event before navigating back; both calls are skipped when flow is null.
        flow?.logger?.logEvent(AnalyticsEvent(18, 0.toByte()))
        flow?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        // A null flow or controller does not equal false, so it falls through to normal setup.
        if(flow?.controller?.isPasswordSet == false) {
            (actor as DefaultActor).postTask(PinCodeActions(this@PinCodeFragment, 1))
            // Returning null discards the view built by super, and no collectors are started.
            return null
        }
        // Tied to the fragment's lifecycle, so it can outlive a destroyed view.
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.collect(
                PinCodeStateHandler(this@PinCodeFragment, 0)
            )
        }
        // Tied to the view lifecycle and runs only while resumed, so error collection stops with
        // the view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            flow?.asyncErrorStateFlow?.collect(PinCodeStateHandler(this@PinCodeFragment, 1))
        }
        return onCreateView
    }

    override fun onPinSubmitted(pinCode: String) {
        // The result arrives through viewModel.eventFlow and PinCodeStateHandler variant 0.
        viewModel.startPinFlow(pinCode)
    }

    /**
     * Intentionally empty; wrong pins are reported through the view model's state instead.
     */
    override fun onPinError(pinCode: String) {
    }
}
