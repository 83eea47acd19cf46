package kz.garroro.mobile.calls.presentation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.call.state.CallStateBase
import app.calls.janus.DataGateway
import app.calls.ui.CallActivityViewModelFactoryGetter
import app.calls.ui.CallActivityViewModelStoreGetter
import app.calls.ui.CallScreenActionHandler
import app.calls.ui.CallStateCollector2
import app.calls.ui.CallWindowHelper
import app.calls.ui.MiniAppRegistrar
import app.koin.config.CertificateReplyBinding
import app.main.HostViewModel
import app.navigation3.AnalyticsTargetController
import app.navigation3.AppStateViewModel
import app.webrtc.CallPermissions
import app.zenrador.ZenraDorKey
import kotlin.result.LazyValue
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The call screen: shown over the lock screen and turning the screen on (an incoming call), it
 * draws the call's panels from the calls module's state. The notification opens it, with a
 * CallStateBase action under [EXTRA_INTENT] when the user accepted there; that action goes to
 * the view model as the screen's own buttons send theirs (CallScreenActionHandler kind 2).
 *
 * The collectors in app.calls.ui drive the views; the dialogs and handlers there read the members
 * below (binding, callViewModel, callController, notificationState, settingsStore).
 */
class CallActivity : AppCompatActivity() {

    /** Set in onCreate, cleared in onDestroy; the collectors skip their update while it is null. */
    @JvmField
    var binding: CertificateReplyBinding? = null

    /** The call screen's view model, created through the activity's own store, factory and extras. */
    @Suppress("UNCHECKED_CAST")
    val callViewModel: HostViewModel by ViewModelLazy(
        HostViewModel::class,
        CallActivityViewModelStoreGetter(this, 0) as () -> ViewModelStore,
        CallActivityViewModelFactoryGetter(this),
        CallActivityViewModelStoreGetter(this, 1) as () -> CreationExtras,
    )

    /**
     * The calls module's analytics (the one AnalyticsTargetController, built by the module's
     * request signer); the permission dialog's buttons report through it.
     */
    val callController: AnalyticsTargetController by lazy {
        ZenraDorKey.instance.inject(AnalyticsTargetController::class).value
    }

    /** The current call's data (a DataGateway), read by the analytics events of the dialogs. */
    val notificationState: LazyValue = ZenraDorKey.instance.lazyInstance(
        DataGateway::class.hashCode(),
        true,
        ZenraDorKey.instance.currentScope()
    )

    /** The microphone permission check and the preferences that remember the dialog's state. */
    val settingsStore: Lazy<CallPermissions> = ZenraDorKey.instance.inject(CallPermissions::class)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showOverLockScreen()
        val viewBinding = CertificateReplyBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)

        val appState = MiniAppRegistrar.appStateViewModel.value as AppStateViewModel
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            appState.state.collectLatest(CallStateCollector2(this@CallActivity, null) as suspend (Any?) -> Unit)
        }

        handleAction(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleAction(intent)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /** The action the notification attached (accept), handed to the view model once. */
    private fun handleAction(intent: Intent?) {
        @Suppress("DEPRECATION")
        val action = intent?.getParcelableExtra<Parcelable>(EXTRA_INTENT) as? CallStateBase ?: return
        intent.removeExtra(EXTRA_INTENT)
        CallScreenActionHandler(this, 2).invoke(action)
    }

    private fun showOverLockScreen() {
        if (Build.VERSION.SDK_INT >= 27) {
            CallWindowHelper.enableShowWhenLocked(this)
            CallWindowHelper.enableTurnScreenOn(this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    companion object {
        /** The extra under which the notification passes the user's action (a CallStateBase). */
        const val EXTRA_INTENT: String = "CallActivity.EXTRA_INTENT"

        /** Read (and dropped) by the call screen's helpers before each use; no caller uses its value. */
        const val DEFAULT_STATE: Int = 0
    }
}
