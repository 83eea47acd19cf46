/*
 * Sends the dialog's back press to the fragment that owns it, and an integer type fixed at
 * construction picks the reaction. Types 0 to 13 each cast the owner to one concrete class and
 * pass the press to its flow, view model or fragment result. Type 14, set by the
 * ModalDialogFragment constructor, and any other value walk the modal's child back stack instead.
 * The base back handling is never called, so this code closes the dialog only through its explicit
 * dismiss and pop calls.
 */
package app.pincode.dialog

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.barcode.ui.PaymentMatrixCodeDialog
import app.barcode.ui.PaymentTicketDialog
import app.checkflow.PrivoZoDialog
import app.changecredentials.ChangeCredentialsDialogFragment
import app.entrance.ui.PinCodeCheckRequested
import app.entrance.ui.PinCodeFragment
import app.entrance2.EntranceFragment
import app.entrance2.FingerprintSet
import app.facecheck.event.ErrorProcessCancel
import app.facecheck.event.ErrorProcessNone
import app.facecheck.listener.FaceCheckFragment
import app.faceCheck.FaceCheckFragment as FaceCheckCameraFragment
import app.flow.host.FlowHost
import app.zenvania.ModalDialogFragment
import app.parcel10.DialogClosed
import app.parcel2.FlowResultClosed
import app.result3.LoadingResult
import app.scenario.ResultStatus
import app.security.settings.SettingsFlowFragment
import app.security2.PinInput
import app.sms.SmsProcessDialog
import app.ui.levels.PaymentType
import app.image3.BundleUtils
import app.analytics.payments.PaymentsEvent as PaymentDigitizationChangeEvent
import facecheck2.FaceCheckErrorFragment
import face_check.presentation.FaceCheckFragment as FaceCheckResultFragment
import app.facecheck.listener.FaceCheckFragment as PhotoDocumentFragment
import analytics9.AuthMethod as DigitizationScreen
import extensions.getNonEmptyFragments

internal class BackPressDialog : Dialog {
    /**
     * Picks the branch in onBackPressed; each value from 0 to 13 implies the concrete class of
     * owner, and a mismatch fails with ClassCastException at the cast.
     */
    val type: Int
    val owner: DialogFragment

    constructor(owner: PaymentType, context: Context, themeId: Int, type: Int) : super(context, themeId) {
        this.type = type
        this.owner = owner
    }

    /**
     * Fixes type 14 so back presses reach the else branch, and passes a fixed theme resource to
     * Dialog.
     */
    constructor(owner: ModalDialogFragment, context: Context) : super(context, 2132017817) {
        this.type = 14
        this.owner = owner
    }

    override fun onBackPressed() {
        var passAllowed = false
        when (type) {
            0 -> {
                (owner as BankPinDialog).flow?.onCloseSetPinCode()
            }
            1 -> {
                (owner as StatusDialog).flow?.onCloseSetPinCode()
            }
            2 -> {
                (owner as PaymentMatrixCodeDialog).apply {
                    // Posts result code 1001 under the request key before popping, so the listener
                    // sees the close; the pop then removes entries down to and including the
                    // dialog's tag, or the fixed transaction tag when tag is null.
                    setFragmentResult("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#requestKey", BundleUtils.bundleOf(
                        "kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#resultKey" to 1001
                    ))
                    parentFragmentManager.popBackStack(
                        tag ?: "kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#transactionTag",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
            }
            3 -> {
                (owner as PaymentTicketDialog).run {
                    parentFragmentManager.popBackStack()
                }
            }
            4 -> {
                (owner as SmsProcessDialog).viewModel.postResult(FlowResultClosed)
            }
            5 -> {
                (owner as SettingsFlowFragment).flow?.onFingerprintSetConfirm(ResultStatus.CANCELLED)
            }
            6 -> {
                (owner as EntranceFragment).apply {
                    // Logs before notifying the flow; both calls are skipped when flow is null.
                    flow?.entranceAnalyticsLogger?.logEvent(PaymentDigitizationChangeEvent(12, DigitizationScreen.BIOMETRICS))

                    flow?.onFingerprintSet(FingerprintSet.INSTANCE, this)
                }
            }
            7 -> {
                (owner as PinCodeFragment).run {
                    flow?.onPinCodeCheck(PinCodeCheckRequested.INSTANCE)
                }
            }
            8 -> {
                (owner as PrivoZoDialog).viewModel.onAction(DialogClosed)
            }
            9 -> {
                (owner as FaceCheckCameraFragment).vm.onDelegateData(LoadingResult.INSTANCE)
            }
            10 -> {
                (owner as FaceCheckErrorFragment).run {
                    // Sets the cancel result first, then dismisses while allowing state loss.
                    setResult(ErrorProcessCancel)
                    dismissAllowingStateLoss()
                }
            }
            11 -> {
                (owner as FaceCheckResultFragment).reportResult(ErrorProcessNone)
            }
            12 -> {
                (owner as ChangeCredentialsDialogFragment).flow?.onFingerprintSetConfirm(PinInput.Cancelled)
            }
            13 -> {
                (owner as PhotoDocumentFragment).flow?.onCancel()
            }
            else -> {
                with(owner as ModalDialogFragment) {
                    // A FlowHost in the content container may consume the press first; a fragment
                    // that is not added has no host to ask.
                    val flowHost: FlowHost? = if (isAdded) childFragmentManager.findFragmentById(R.id.modalDialogContent) as? FlowHost else null
                    if (flowHost == null || !flowHost.onBackPressedOverride()) {
                        // With one entry or fewer there is nothing to go back to inside the modal,
                        // so the dialog dismisses; a count of 3 pops one entry and stays open.
                        if (childFragmentManager.backStackEntryCount <= 1) {
                            passAllowed = true
                        } else {
                            // Lets the topmost non-empty child's flow handle onBackPressed and
                            // pops its last screen in a transaction; when this chain yields null,
                            // for example because the top child is no FlowHost, the child fragment
                            // manager pops instead.
                            val flowManager = childFragmentManager.getNonEmptyFragments()
                                ?.lastOrNull()
                                ?.let { (it as? FlowHost)?.flow?.apply { onBackPressed() } }
                                ?.flowManager
                            flowManager?.executeTransaction {
                                popLastFromBackStack()
                            } ?: childFragmentManager.popBackStack()
                        }
                    }

                    if (passAllowed) {
                        dismiss()
                    }
                }
            }
        }
    }
}
