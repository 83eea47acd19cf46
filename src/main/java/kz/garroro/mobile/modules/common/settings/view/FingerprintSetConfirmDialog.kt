/*
 * Shows a full-screen dialog that asks the user to confirm fingerprint login and reports the
 * answer to the settings flow as a FingerprintSetConfirmResult. Back press, the setCancelable
 * callback and the close button each report CANCELLED. The use-fingerprint button reports SUCCEED
 * and records touch ID as the analytics auth method. If the flow's controller holds no pin code,
 * UNAUTHORIZED is reported and no layout is inflated.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthConfirmFingerprintDialogBinding
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetConfirmResult

class FingerprintSetConfirmDialog : BaseDialog() {

    private val flow: SettingsFlow? by Flow.delegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Super is not called, so the dialog is not dismissed here; closing is left to
             * whatever the flow does with CANCELLED.
             */
            override fun onBackPressed() {
                flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.CANCELLED)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without a pin code from the settings controller the user is not authorized
        flow?.controller?.pinCode ?: run {
            // A missing flow or controller also reaches this branch, but then the report is
            // skipped because flow is null.
            flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.UNAUTHORIZED)
            return null
        }
        setCancelable {
            flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.CANCELLED)
        }
        return AuthConfirmFingerprintDialogBinding.inflate(inflater, container, false).apply {
            closeButton.setOnClickListener { flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.CANCELLED) }
            useFingerprintButton.setOnClickListener {
                flow?.onFingerprintSetConfirm(FingerprintSetConfirmResult.SUCCEED)
                // Only the confirm path touches analytics; the cancel paths leave the auth method
                // unchanged.
                Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
            }
        }.root
    }
}
