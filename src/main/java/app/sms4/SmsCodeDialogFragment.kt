/*
 * A base dialog that collects a confirmation code for subclasses, which receive it through
 * onCodeSubmitted. The code is either typed on the keypad inside the layout or delivered by an SMS
 * reader through handle. onCreateView sets the lateinit binding and smsTimer, so every other
 * member that uses them must run after it. Keypad presses edit smsWidget.fieldValue, and a
 * full-length code reaches submitCode as MANUAL through the widget's entered callback, while
 * reader codes reach it as AUTO. The resend countdown saves an absolute deadline in
 * onSaveInstanceState, and onCreateView restores it after recreation.
 */
package app.sms4

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.analytics.SmsAnalytics
import app.badges.actions.AlipayBinding
import app.databinding2.SmsDialogBaseBinding
import app.error.ActorType
import app.error.CodedException
import app.error.EmptyState
import app.error.SmsInputType
import app.error.StateCallback as SmsReader
import app.executors.SoftKeyboard
import smskeyboard.SmsCodeListener as KeyboardTarget
import app.kid.AlertDialogBuilder
import app.placeholder.SmsConsentController
import app.call.status.UiHelpers as ReaderResult
import app.security2.AnalyticsEvent
import app.flow.dispatch2.StateEventListener as SmsReaderCallback
import dialog.BaseDialog
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import sms.retriever.SmsRetrieverClient as SmsRetrieverReader
import app.payment.util2.ClickDispatcher
import ui.listeners2.TaggedClickListener

abstract class SmsCodeDialogFragment : BaseDialog(), SmsReaderCallback, KeyboardTarget {

    /**
     * The reader is stopped after every result, whichever branch ran, so each reader start yields
     * at most one delivery here.
     */
    final override fun handle(result: ReaderResult) {
        when (result) {
            is EmptyState -> {}
            is CodedException -> {
                // Fill in the code delivered by the reader unless the field is already complete
                if (binding.smsWidget.fieldValue.length != binding.smsWidget.digits) {
                    val code = result.code
                    binding.smsWidget.fieldValue = code
                    // A reader code whose length differs from the widget's digits is not
                    // submitted; submitCode shows the mismatch alert instead.
                    submitCode(result.code, SmsInputType.AUTO)
                }
            }
            else -> {
                // The reader's class name goes into the message, so the log shows which reader
                // type returned a result other than a code or an empty state.
                val exception = Throwable("Failed to start sms reader service: smsReader = ${smsReader?.javaClass?.canonicalName} with result $result")
                logger.onError(exception)
            }
        }
        smsReader?.onStop()
    }

    lateinit var binding: SmsDialogBaseBinding
    /**
     * Null when no reader is attached; submitCode then reports provider "none", and onDestroy
     * stops and clears it.
     */
    var smsReader: SmsReader? = null
    /**
     * Created in onCreateView with the cooldown length; its listener formats resend text and
     * reveals the confirm button at zero.
     */
    lateinit var smsTimer: AlipayBinding

    /**
     * A format string taking the remaining seconds as its one argument; null falls back to
     * R.string.sms_resend_timer.
     */
    @get:StringRes
    open val messageResId: Int? = null
    /**
     * Shown in timerText; null falls back to R.string.sms_dialog_title.
     */
    open val title: String? = null
    open val actionText: String? = null

    abstract val description: String?
    abstract val analyticsSource: ActorType

    abstract fun onResendRequested()
    /**
     * Registered as the dialog's cancel callback in onCreateView.
     */
    abstract fun onCancelRequested()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullSizeDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // ADJUST_PAN moves the window instead of resizing it, so the full-size layout keeps its
        // shape if an input method appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = DataBindingUtil.inflate(inflater, R.layout.sms_dialog_base, container, false)
        smsTimer = AlipayBinding(actor, resources.getInteger(R.integer.sms_confirmation_code_timer_cooldown_seconds))

        setCancelCallback(::onCancelRequested)

        // The listener with index 0 handles timer ticks; the widget's listener (index 1) submits
        // an entered code as MANUAL.
        val timerListener = SmsCodeListener(0)
        binding.smsWidget.onSmsCodeEntered = SmsCodeListener(1)
        binding.confirmButton.setOnClickListener(TaggedClickListener(5, this, timerListener))
        binding.keyboard.target = this
        binding.title.setText(description)
        binding.timerText.text = title ?: getString(R.string.sms_dialog_title)
        binding.confirmButton.text = actionText ?: getString(R.string.sms_confirm_action)
        binding.btnBack.setOnClickListener(ClickDispatcher(this, 19))

        // Resume the countdown from the deadline saved before recreation
        savedInstanceState?.apply {
            // The time left is the saved elapsedRealtime deadline minus now; for example, a
            // deadline saved 40000 ms ahead and restored 5000 ms later gives 35000 ms, and
            // toSeconds truncates so 35999 ms becomes 35.
            val deadline = getLong(DEADLINE_KEY) - SystemClock.elapsedRealtime()
            val seconds = TimeUnit.MILLISECONDS.toSeconds(deadline).toInt()
            smsTimer.secondsLeft.set(seconds)
        }
        // Started after any restore, so the countdown resumes from the restored seconds instead of
        // the full cooldown.
        smsTimer.start(timerListener)

        // The system keyboard is hidden because digits come from the in-layout keypad, whose
        // target is this dialog.
        binding.root.also { SoftKeyboard.hideKeyboard(it) }

        return binding.root
    }

    final override fun onDestroy() {
        super.onDestroy()
        smsReader?.onStop()
        smsReader = null
    }

    override fun onDestroyView() {
        // The timer is stopped before the view goes, because its tick listener writes to binding
        // views.
        smsTimer.stop()
        binding.btnBack.also { SoftKeyboard.hideKeyboard(it) }
        super.onDestroyView()
    }

    /**
     * A digit key appends its digit to the code and redraws the cells; the code reaching the
     * widget's digit count is handed to its entered callback, as the older
     * BaseSmsCodeCheckDialog's keyboard did through SmsWidgetView.textChanged.
     */
    override fun onSmsDigitPressed(digit: String) {
        binding.smsWidget.apply {
            fieldValue += digit
            fillDigits(fieldValue)
            if (fieldValue.length == digits) {
                onSmsCodeEntered?.invoke(fieldValue)
            }
        }
    }

    /** The clear key drops the last digit (nothing on an empty code) and redraws the cells. */
    override fun onDeletePressed() {
        binding.smsWidget.apply {
            fieldValue = fieldValue.dropLast(1)
            fillDigits(fieldValue)
        }
    }

    /**
     * Clears the code and returns the widget to its defaultState.
     */
    fun resetInput() {
        binding.apply {
            smsWidget.fieldValue = ""
            smsWidget.applyState(smsWidget.defaultState)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A deadline is saved only while the timer task is still running; it is absolute on the
        // elapsedRealtime clock, so time spent during recreation still counts down (40 s left at
        // save stores now + 40000 ms).
        if (!smsTimer.task.isCancelled()) {
            outState.putLong(DEADLINE_KEY, SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis((smsTimer.secondsLeft.get()).toLong()))
        }
    }

    abstract fun onCodeSubmitted(text: String, inputType: SmsInputType)

    fun submitCode(text: String, inputType: SmsInputType) {
        // With 4 digits, "1234" is tracked and passed to onCodeSubmitted, "" shows the empty-code
        // alert, and "12" shows the mismatch alert.
        if (text.length == binding.smsWidget.digits) {
            // The analytics provider label comes from the reader's runtime type.
            val provider = when (smsReader) {
                is SmsConsentController -> "smsUserConsent"
                is SmsRetrieverReader -> "smsRetriever"
                else -> "none"
            }

            val event = AnalyticsEvent(inputType, analyticsSource, provider)
            SmsAnalytics.track(event)
            onCodeSubmitted(text, inputType)
        } else if (text.isEmpty()) {
            val errorModal = AlertDialogBuilder(message = getString(R.string.sms_empty_code_message)).apply {
                positiveButton(getString(R.string.ok), null)
            }
            errorModal.show(context)
        } else {
            val errorModal = AlertDialogBuilder(titleRes = R.string.sms_mismatch_title, messageRes = R.string.sms_mismatch_message).apply {
                positiveButton(getString(R.string.ok), null)
            }
            errorModal.show(context)
        }
    }

    companion object {
        /**
         * The Bundle key under which onSaveInstanceState stores the timer deadline.
         */
        const val DEADLINE_KEY = "SmsTimer#TimerDeadline"
    }
}
