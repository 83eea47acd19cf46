/*
 * Dialog fragment for the biometrics step of an entrance flow. onCreate sets the theme before the
 * dialog is built, and onCreateDialog passes that theme into a BackPressDialog. onCreateView first
 * hands the flow FingerprintCancel when the controller has no pin code, then logs a SET_BIOMETRICS
 * event whose variant depends on the entrance mode. It then inflates the button bar, wires two
 * click listeners and registers a cancel callback. Every flow access uses ?., so a missing flow
 * skips those calls instead of failing.
 */
package app.entrance2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import analytics9.AnalyticsEventImpl
import auth.AnalyticsEvent
import options.AnalyticsEventKey
import app.analytics.events3.AnalyticsEventTag as RootAccountAnalyticsEvent
import tracking.AnalyticsEventSource
import app.core.auth.DeferredValueProvider
import app.modes.EntranceMode
import session.SessionStore
import app.flow.base.FlowDelegate
import app.pincode.dialog.BackPressDialog
import app.ui.binding2.ButtonBarBinding
import dialog.BaseDialog
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

class EntranceFragment : BaseDialog() {

    /**
     * Resolved lazily through FlowDelegate for EntranceFlow and may be null.
     */
    override val flow: EntranceFlow? by FlowDelegate(EntranceFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Entrance_Theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme is the style set in onCreate, and requireContext throws if the fragment is not
        // attached.
        return BackPressDialog(this, requireContext(), theme, 6)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass view is discarded; the returned view is always the inflated button bar
        // root.
        super.onCreateView(inflater, container, savedInstanceState)

        val pinCode = flow?.entranceController?.pinCode

        if (pinCode == null) {
            // Chosen: of onFingerprintSet's two actions FingerprintSet starts the prompt, so a skipped step is FingerprintCancel.
            flow?.onFingerprintSet(FingerprintCancel.INSTANCE, this)
        }

        // Log the biometrics step for the current entrance mode
        val entranceState = flow?.entranceController?.entranceState
        // A null state takes the else branch, which passes two explicit nulls to the event.
        when (entranceState) {
            EntranceMode.COMPATIBLE -> flow?.entranceAnalyticsLogger?.log(
                AnalyticsEventImpl(
                    RootAccountAnalyticsEvent.SET_BIOMETRICS
                )
            )
            // Only noPass == true attaches the current session code; false and null both use the
            // AnalyticsEventSource variant.
            EntranceMode.WATCHMAN ->
                flow?.entranceAnalyticsLogger?.log(
                    if (flow?.entranceController?.noPass == true) AnalyticsEventImpl(
                        AnalyticsEventKey.SET_BIOMETRICS,
                        SessionStore.current?.code
                    )
                    else AnalyticsEventImpl(AnalyticsEventSource.SET_BIOMETRICS)
                )
            else ->
                flow?.entranceAnalyticsLogger?.log(
                    AnalyticsEventImpl(
                        AnalyticsEvent.SET_BIOMETRICS,
                        null,
                        null
                    )
                )
        }

        // attachToRoot is false because the fragment framework adds the returned view itself.
        val binding = DataBindingUtil.inflate<ButtonBarBinding>(
            inflater,
            R.layout.button_bar,
            container,
            false
        )

        // Both listeners share one class and differ only by the index argument, 0 here and 1 for
        // the action button.
        binding.container.setOnClickListener(FingerprintClickListener(this, 0))

        binding.actionButton.setOnClickListener(FingerprintClickListener(this, 1))

        // The lambda always calls closeFlow first; it yields true if that returns true or if the
        // mode is TOURIST, including when the flow is null.
        setCancelCallback {
            val isTourist = flow?.entranceController?.entranceState == EntranceMode.TOURIST
            flow?.closeFlow(CloseEvent.BACK_PRESSED, true) == true || isTourist
        }


        return binding.root
    }
}
