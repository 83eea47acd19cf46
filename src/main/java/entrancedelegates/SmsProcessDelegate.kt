package entrancedelegates

import android.os.Bundle
import android.os.Parcelable
import app.entrance.web.EntranceMainDialogCallback
import app.entrance.web.EntranceSpaWebFragment
import app.smscode.SmsCancelled
import app.smscode.SmsInputKind
import app.smscode.SmsOutput
import app.smscode.SmsResend
import app.smscode.SmsSend
import app.smscode.SmsValidate
import smsmodel.SmsCodeEntered
import smsmodel.SmsDialogResult
import smsmodel.SmsResendRequested
import smsmodel.SmsSendRequested
import smsmodel.SmsCancelled as SmsDialogClosed

/**
 * The entrance web page's SMS step: turns what the common SMS dialog hands back (the Parcelable
 * under "result" of the fragment result keyed by the dialog's tag, as PaymentProcessFlow reads it)
 * into the page's answer, posted through EntranceMainDialogCallback to FragmentLambda kind 6.
 * A result not yet answered is kept across a restart and answered again after it.
 */
class SmsProcessDelegate(val fragment: EntranceSpaWebFragment) {

    /** The dialog result whose answer has been posted but not yet run. */
    var pendingResult: SmsDialogResult? = null

    fun onResult(bundle: Bundle) {
        onResult(bundle.getParcelable<Parcelable>(RESULT_KEY) as? SmsDialogResult)
    }

    fun onResult(result: SmsDialogResult?) {
        val output = toOutput(result) ?: return
        pendingResult = result
        EntranceMainDialogCallback(fragment, POST_OUTPUT).invoke(output)
        // The actor runs its tasks in order, so this runs once the answer above has been sent.
        fragment.actor.postTask { pendingResult = null }
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(ARG_PENDING_RESULT, pendingResult)
    }

    fun restoreState(savedInstanceState: Bundle) {
        onResult(savedInstanceState.getParcelable<Parcelable>(ARG_PENDING_RESULT) as? SmsDialogResult)
    }

    private fun toOutput(result: SmsDialogResult?): SmsOutput? = when {
        result == SmsDialogClosed -> SmsCancelled
        result == SmsResendRequested -> SmsResend
        result == SmsSendRequested -> SmsSend
        // An unknown input type counts as typed, as the payment flow reads the same result.
        result is SmsCodeEntered -> SmsValidate(
            result.code,
            SmsInputKind.values().firstOrNull { it.key == result.inputType } ?: SmsInputKind.MANUAL,
        )
        else -> null
    }

    companion object {
        private const val RESULT_KEY = "result"
        private const val ARG_PENDING_RESULT = "EntranceWebFragment#SmsProcessPendingResult"

        /** EntranceMainDialogCallback's id for posting an SMS step output (any id but 0-2). */
        private const val POST_OUTPUT = 3
    }
}
