/*
 * Collects a new PIN twice in a full-screen dialog and submits it through ChangePinCodeUseCase,
 * sending analytics events at each step. create puts the simpleId and analytics data into the
 * fragment arguments, and onCreate and setPinCode read them back from there. The keypad first
 * types into the entry row. Completing that row stores the PIN and moves the keypad to the
 * confirmation row. A matching confirmation submits the PIN, and a mismatch resets both rows.
 * Every way of closing the dialog goes to the shared BankPinFlow, which also receives the success
 * callback.
 */
package kz.garroro.mobile.modules.common.pincode

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.WebNewPinCodeDialogBinding
import kz.garroro.mobile.modules.common.pincode.usecases.ChangePinCodeUseCase
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.view.widgets.AlertPopup

class BankPinDialog : BaseDialog() {


    sealed class NewPinCodeResult {
        object Completed : NewPinCodeResult()
        object Failed : NewPinCodeResult()
        object Canceled : NewPinCodeResult()
    }

    companion object {
        @JvmStatic
        fun create(
                simpleId: String,
                analyticsData: AnalyticsData
        ): BankPinDialog {
            // Values go into the arguments Bundle rather than fields, so Android restores them
            // when it recreates the fragment.
            return BankPinDialog()
                    .also {
                        it.arguments = Bundle().apply {
                            putString(ARG_SIMPLE_ID, simpleId)
                            putParcelable(ARG_ANALYTICS_DATA, analyticsData)
                        }
                    }
        }

        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.webpage.BankPinDialog#analyticsData"
        private const val ARG_SIMPLE_ID = "kz.garroro.mobile.webpage.BankPinDialog#simpleId"

        /**
         * Used only to decide whether the confirm label is shown.
         */
        private val DEFAULT_LOCALE = Locale.RU.value
    }

    private lateinit var bindings: WebNewPinCodeDialogBinding
    private lateinit var analyticsData: AnalyticsData

    /**
     * Can be null, and every call goes through ?. so close and success callbacks become no-ops
     * when no BankPinFlow is available.
     */
    private val flow: BankPinFlow? by Flow.FlowDelegate(
        BankPinFlow::class.java
    )

    /**
     * Holds the first entry until the confirmation row completes. It is not cleared on a mismatch,
     * but the next completion of the entry row overwrites it.
     */
    private var pinCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument falls back to an empty AnalyticsData, so later send calls always get
        // a value.
        analyticsData = arguments?.getParcelable(ARG_ANALYTICS_DATA) ?: AnalyticsData()
        setStyle(
            STYLE_NORMAL,
            R.style.Theme_Garroro_Dialog_Fullscreen_Base
        )

        Analytics.PinCodeChange.NewPin.send(analyticsData)
    }

    /**
     * Overrides back so it closes through the flow instead of dismissing directly. With no flow,
     * back does nothing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                flow?.onCloseSetPinCode()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
        setCancelable { flow?.onCloseSetPinCode() }

        bindings = WebNewPinCodeDialogBinding
            .inflate(inflater, container, false)
            .apply {
                pinCodeCharView.setListener(pinCodeEnteredListener)
                pinCodeCharConfirmView.setListener(pinCodeConfirmedListener)
                // The keypad starts on the entry row. onRowComplete and onRowClear move it between
                // the two rows.
                pinCodeKeyboardView.setTarget(pinCodeCharView)
                pinCloseButton.setOnClickListener { flow?.onCloseSetPinCode() }
                titleLabel.text = getString(R.string.localized_web_pin_code)
            }

        return bindings.root
    }

    private val pinCodeEnteredListener = object : PinCodeRowView.InputListener {

        override fun onRowComplete(pinCode: String) {
            this@BankPinDialog.pinCode = pinCode
            bindings.pinCodeKeyboardView
                .setTarget(bindings.pinCodeCharConfirmView)
            // The confirm label shows only when the current locale string equals the RU value. Any
            // other locale hides it.
            bindings.confirm.visibility = if (getLocale() == DEFAULT_LOCALE) View.VISIBLE else View.GONE
            bindings.pinCodeCharConfirmView.visibility = View.VISIBLE
            bindings.pinCodeCharView.visibility = View.GONE
            bindings.titleLabel.text = getString(R.string.localized_web_confirm_pin_code)
            Analytics.PinCodeChange.NewPinConfirmation.send(analyticsData)
        }

        // Clearing the entry row needs no layout change because that row is already the visible
        // one.
        override fun onRowClear(wasInitiallyEmpty: Boolean) = Unit

        override fun onShowFingerprint() = Unit

    }

    private val pinCodeConfirmedListener = object : PinCodeRowView.InputListener {

        override fun onRowComplete(pinCode: String) {
            // Plain string equality. For example, "1234" against "1243" takes the mismatch branch
            // and both rows are wiped.
            if (this@BankPinDialog.pinCode == pinCode) {
                setPinCode(pinCode)
            } else {
                Analytics.PinCodeChange.Error.send(analyticsData, getString(R.string.localized_web_pin_codes_dont_match))
                bindings.pinCodeCharView.clear()
                bindings.pinCodeCharConfirmView.clear()
                // Calls this listener's own reset directly, so the keypad target, visibility and
                // title go back to the first-entry state after the clears.
                onRowClear(false)
                // Scheduled on actor for a 300 ms vibration.
                actor.schedule { vibrate(context, 300L) }
                AlertPopup(R.string.localized_web_pin_codes_dont_match)
                    .addButton(getString(R.string.localized_web_pin_enter_again)) {
                        Analytics.PinCodeChange.NewPin.send(analyticsData)
                    }
                    .showAlert(context)
            }
        }

        // Also runs when the user clears the confirmation row, which sends them back to the first
        // entry. wasInitiallyEmpty is ignored.
        override fun onRowClear(wasInitiallyEmpty: Boolean) {
            bindings.pinCodeKeyboardView
                .setTarget(bindings.pinCodeCharView)
            bindings.pinCodeCharView.visibility = View.VISIBLE
            bindings.pinCodeCharConfirmView.visibility = View.GONE
            bindings.confirm.visibility = View.GONE
            bindings.titleLabel.text = getString(R.string.localized_web_pin_code)
        }

        override fun onShowFingerprint() = Unit
    }

    internal fun getLocale(): String {
        return LocaleManager.locale.value
    }

    internal fun setPinCode(pinCode: String) {
        // Without a simpleId argument or a baseActivity, nothing is submitted and the dialog stays
        // as it is.
        arguments?.getString(ARG_SIMPLE_ID)?.let { simpleId ->
            baseActivity?.lockAsync {
                // The use case runs inside lockAsync. Success analytics and the flow callback fire
                // only after the call returns without throwing. Only AsyncException is handled
                // here.
                try {
                    val uiLanguage = getLocale()
                    ChangePinCodeUseCase()
                        .call(
                            ChangePinCodeUseCase.Request(
                                pinCode,
                                simpleId,
                                uiLanguage
                            )
                        )
                    Analytics.PinCodeChange.Success.send(analyticsData)
                    flow?.onSetPinCodeSuccess()
                } catch (e: AsyncException) {
                    processError(e)
                }
            }
        }
    }

    internal fun processError(e: AsyncException) {
        // Logs a wrapped exception that carries the message of the AsyncException.
        log.error(Exception("Failed to set pin code, message=${e.message}"))
        // The reject reason is the title, or the default error string, followed by the
        // description. For example, a null title with description "X" gives "<default error> X".
        Analytics.PinCodeChange.Reject.send(analyticsData, "${e.error.title ?: getString(R.string.error_default)} ${e.error.description}")
        // When both title and description are empty, a generic alert is shown and the
        // code-specific branches are skipped.
        if (e.error.title.isNullOrEmpty() && e.error.description.isNullOrEmpty()) {
            AlertPopup(R.string.common_error_default)
                .addButton(getString(R.string.common_cancel)) { flow?.onCloseSetPinCode() }
                .showAlert(actor)
            return
        }
        when (e.error.code) {
            "#NETWORK_UNAVAILABLE" -> {
                AlertPopup(
                    descriptionRes = R.string.common_internet_unavailable_title,
                    titleRes = R.string.common_internet_unavailable_title
                )
                    .addButton(getString(R.string.ok_caps)) { flow?.onCloseSetPinCode() }
                    .showAlert(actor)
            }
            "#SERVER_UNAVAILABLE" -> {
                AlertPopup(
                    descriptionRes = R.string.common_server_unavailable_title,
                    titleRes = R.string.common_server_unavailable_title
                )
                    .addButton(getString(R.string.ok_caps)) { flow?.onCloseSetPinCode() }
                    .showAlert(actor)
            }
            else -> {
                // Any other code shows the server-provided error itself. Every branch closes
                // through the flow when its button is pressed.
                AlertPopup(e.error)
                    .addButton(getString(R.string.common_cancel)) { flow?.onCloseSetPinCode() }
                    .showAlert(actor)
            }
        }
    }

}
