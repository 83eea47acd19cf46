/*
 * A dialog fragment that finds its ElveRaFlow through a FlowDelegate and sends every result to it.
 * onCreateView reports UNAUTHORIZED and shows nothing when the flow has no settings PIN code.
 * Otherwise it inflates a button bar whose container cancels and whose action button confirms,
 * both through FingerprintClickListener.
 */
package app.security.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.di3.AppKoinProvider
import app.flow.base.FlowDelegate
import app.pincode.dialog.BackPressDialog
import app.scenario.ResultStatus
import app.ui.binding2.ButtonBarBinding
import app.core.auth.DeferredValueProvider
import dialog.BaseDialog
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Dialog that asks the user to confirm fingerprint setup and reports the result to ElveRaFlow.
 */
class SettingsFlowFragment : BaseDialog()
        , KoinComponent {
    val flowDelegate = FlowDelegate(ElveRaFlow::class.java)

    /**
     * Points KoinComponent lookups, including getKoinScope in the click listener, at the app-wide
     * Koin instance.
     */
    public override fun getKoin(): Koin {
        return AppKoinProvider.invoke()
    }

    /**
     * Resolved through flowDelegate on each read; it may be null, and every use here checks for
     * that.
     */
    public override val flow: ElveRaFlow?
        get() = this.flowDelegate.delegate(this) as ElveRaFlow?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, 2132017817)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val theme = this.theme
        // The dialog is a BackPressDialog built from this fragment, its context and the theme set
        // by setStyle in onCreate.
        return BackPressDialog(
            this, context, theme, 5
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without a settings id the user is not authorized to set up the fingerprint.
        flow?.controller?.settings?.pinCode ?: run {
            flow?.onFingerprintSetConfirm(ResultStatus.UNAUTHORIZED)
            return null
        }
        // Each cancellation builds a fresh DeferredValueProvider for this fragment and invokes it.
        setCancelCallback { DeferredValueProvider(this, 2).invoke() }
        val binding = DataBindingUtil.inflate<ButtonBarBinding>(
            inflater, 2131558441, container, false
        )
        // Index 0 makes a tap on the container report CANCELLED, while index 1 on the action
        // button reports SUCCEED.
        binding.container.setOnClickListener(FingerprintClickListener(this, 0))
        binding.actionButton.setOnClickListener(FingerprintClickListener(this, 1))
        val root = binding.root
        return root
    }
}
