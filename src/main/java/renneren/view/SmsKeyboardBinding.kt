/*
 * Shows a full-screen dialog where an SMS code is typed on a custom keyboard, picked up by an SMS
 * retriever, or taken from a pushed OTP, and reports each step to the caller as fragment results
 * under one request key. onCreateView builds the view binding, starts the chosen retriever, wires
 * the widget, keyboard and buttons, and starts the resend countdown; onViewCreated then publishes
 * DialogShown. Every code source ends in onCodeReceived, which publishes CodeInputReason, opens a
 * progress dialog and schedules a timeout. clearSmsCode undoes a pending entry, and restartWith
 * publishes a final result and dismisses. The resend deadline and last push code survive
 * recreation through saved state, and onDestroyView stops the retriever and timers and drops the
 * binding.
 */
package renneren.view

import analytics.model.ButtonType
import analytics9.TargetAnalyticData as EventParams
import analytics2.ScreenAnalyticsTracker
import app.analytics.AnalyticsEvent
import app.call.status.UiHelpers
import app.badges.actions.AlipayBinding
import app.core.auth.DeferredValueProvider
import app.entrance.web.BackKeyListener
import app.error.ActorType
import app.error.CodedException
import app.error.StateCallback
import app.flow.dispatch2.StateEventListener
import app.layout2.DialogController
import app.location.ScreenBinding
import app.error.SmsInputType as CardValue
import app.model7.CodeInputReason
import app.model7.KindedResult as DialogShown
import app.model7.DialogState
import app.model7.PushOtpCode
import app.model7.ReasonMessage
import app.model7.RequestInfo
import app.model7.SessionNone
import app.parcel2.LengthType
import app.model7.SmsResult
import app.dispatch3.ScheduledTaskHandle
import app.parcel17.FullScreenMode
import app.placeholder.SmsConsentController
import core.Category
import dialog.BaseDialog
import dialog.events.DialogEventListener
import results.setFragmentResult
import sms.retriever.SmsRetrieverClient
import smsapi.SmsDialogActionListener
import keyboard.KeyboardUtils
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kz.garroro.mobile.renneren.view.SmsKeyboard
import kz.garroro.mobile.renneren.view.SmsWidget

/**
 * Receives UI actions through handle, keyboard input through setTarget, and the caller's
 * follow-ups through restartWith and clearSmsCode.
 */
class SmsKeyboardBinding : BaseDialog(), StateEventListener, AttributeChangeListener, DialogEventListener, SmsDialogActionListener {

    /**
     * Read once on first access; when there are no arguments, every field derived from it falls
     * back to its default.
     */
    private val requestArgs: RequestInfo? by lazy { arguments?.getParcelable<RequestInfo>(ARGUMENT_REQUEST) }

    private var retriever: StateCallback? = null
    private var resendTimer: AlipayBinding? = null
    /**
     * Taken from the request's errorCode and used twice: as the resend countdown length (default
     * 60) and as the wait before the progress dialog closes (default 30).
     */
    private var timeoutSeconds: Int? = null
    private var smsSource: ActorType? = null

    internal var binding: ScreenBinding? = null
    private var timeoutJob: ScheduledTaskHandle? = null
    private var progressDialog: DialogController? = null

    private val eventTracker = ScreenAnalyticsTracker(
        Category.component.analyticsSender,
        Category.component.analyticsSettings,
        EventParams(),
        4
    )

    /**
     * Last pushed code; tapping the providedOtp label submits it only while this is set.
     */
    private var otpCode: PushOtpCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Kh_Theme_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.window?.let { window ->
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.CENTER)
            val fullScreenMode = arguments?.getParcelable<FullScreenMode>(FULL_SCREEN_MODE)
            // A missing argument reads as null, which is not DISABLED, so the status bar is
            // restyled unless the mode is explicitly disabled.
            if (fullScreenMode != FullScreenMode.DISABLED) {
                window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.Kh_color_unscrollable_background)
                when {
                    // From API 30 the insets controller turns off light-status-bar appearance; API
                    // 27 to 29 only sets the stable-layout flag; older versions keep the colour
                    // alone.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
                        windowInsetsController.isAppearanceLightStatusBars = false
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                }
            }
        }

        // Routes key events, including Back, to this dialog through the listener.
        dialog.setOnKeyListener(BackKeyListener(this, 4))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView: View = inflater.inflate(R.layout.sms_keyboard_dialog, container, false)

        val binding = rootView.run {
            val second = requireChild<LinearLayout>(R.id.toolbarHandle)
            val subtitle = requireChild<TextView>(R.id.subtitle)
            val fourth = requireChild<TextView>(R.id.providedOtp)
            val sixth = requireChild<SmsKeyboard>(R.id.keyboard)
            val eighth = requireChild<Button>(R.id.resendSmsButton)
            requireChild<ScrollView>(R.id.scroll)
            val ninth = requireChild<SmsWidget>(R.id.smsWidget)
            val title = requireChild<TextView>(R.id.title)
            val third = requireChild<TextView>(R.id.text)
            ScreenBinding(this as LinearLayout, second, subtitle, fourth, sixth, eighth, ninth, title, third)
        }
        this.binding = binding

        // Pan rather than resize, so the system keyboard does not shrink the layout.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        timeoutSeconds = requestArgs?.errorCode

        // Falls back to WEBVIEW when the request has no detail or its lower-case code matches no
        // ActorType.
        smsSource = ActorType.findByLowerCode(requestArgs?.detail) ?: ActorType.WEBVIEW

        val category = requestArgs?.category ?: app.sms.SmsType.RETRIEVER_API
        // Stops any earlier retriever first, so a recreated view never leaves two retrievers
        // running.
        stopRetriever()
        retriever = when (category) {
            app.sms.SmsType.RETRIEVER_API -> SmsRetrieverClient(actor, smsSource)
            app.sms.SmsType.USER_CONSENT_API -> SmsConsentController(actor, smsSource)
        }
        retriever?.onStart()

        binding.apply {
            val smsLength = requestArgs?.severity ?: LengthType.SHORT
            (ninth as SmsWidget).apply {
                smsLengthType = smsLength
                // Chosen: a typed code is MANUAL (first commit: USER), as BaseSmsCodeCheckDialog sends.
                onSmsCodeEntered = { code -> onCodeReceived(code, CardValue.MANUAL) }
            }
            (eighth as Button).setOnClickListener { startTimer() }
            (fourth as TextView).setOnClickListener { if (otpCode != null) onCodeReceived(otpCode!!.code, CardValue.AUTO) }
            (sixth as SmsKeyboard).setTarget(this@SmsKeyboardBinding)
            (ninth as SmsWidget).setOnClickListener { (sixth as SmsKeyboard).visibility = View.VISIBLE }

            title.text = requestArgs?.title ?: getString(R.string.sms_keyboard_header_default)
            subtitle.text = requestArgs?.message ?: ""
            (eighth as Button).text = getString(R.string.sms_keyboard_reasend_sms_button_default)
            (second as LinearLayout).setOnClickListener { showKeyboard() }

            // Starts a fresh full countdown; a saved deadline below then overwrites the remaining
            // count.
            startTimer()

            // Continue the resend countdown from the deadline saved before recreation
            savedInstanceState?.let { bundle ->
                resendTimer?.let { timer ->
                    val deadline = bundle.getLong(TIMER_DEADLINE, 0)
                    // Example: saved with 25 s left and restored 10 s later gives 15. With no
                    // saved deadline, the default 0 gives a large negative value, so the expired
                    // branch runs.
                    val remainingSeconds = (deadline - SystemClock.elapsedRealtime()).milliseconds.inWholeSeconds.toInt()
                    timer.tertiary.set(remainingSeconds)
                    if (timer.tertiary.get() <= 0) {
                        (timer.callback as (Int) -> Unit).invoke(timer.tertiary.get())
                        timer.secondary.cancel()
                        timer.tertiary.set(0)
                    }
                }
            }

            // Hides the system keyboard, since input comes from the in-layout SmsKeyboard.
            KeyboardUtils.hideKeyboard(root)
        }

        // A cancel publishes SessionNone. SessionNone is also published right away, so the key
        // holds a neutral result until onViewCreated sends DialogShown.
        this.setCancelCallback { setFragmentResult(REQUEST_KEY, SessionNone.instance) }
        setFragmentResult(REQUEST_KEY, SessionNone.instance)

        // Collected in the view lifecycle scope, so push codes stop arriving when the view is
        // destroyed.
        Category.component.otpCodes
            .onEach { code -> showOtp(code) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Shows the push code saved before recreation again.
        savedInstanceState?.getParcelable<PushOtpCode>(ARGUMENT_OTP_CODE)?.let { showOtp(it) }

        return this.binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Chosen: DialogShown is app.model7.KindedResult, the one result of this key's app.model7
        // family that carries an ActorType? (smsSource) and a parcelable state.
        setFragmentResult(REQUEST_KEY, DialogShown(smsSource, DialogState.instance))
    }

    fun showOtp(otpCode: PushOtpCode) {
        this.otpCode = otpCode
        (binding?.fourth as TextView?)?.text = getString(R.string.sms_keyboard_otp_code_format, otpCode.code)
        (binding?.fourth as TextView?)?.isVisible = true
    }

    fun showKeyboard() {
        (binding?.sixth as SmsKeyboard?)?.visibility = View.VISIBLE
    }

    /**
     * The binding is cleared before super. Callbacks that fire later see null through their safe
     * calls and do nothing.
     */
    override fun onDestroyView() {
        stopTimers()
        stopRetriever()
        cancelResendTimer()
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        resendTimer?.let { timer ->
            if (!timer.secondary.isCancelled) {
                // Stores an absolute elapsed-realtime deadline, so time spent during recreation is
                // counted. Example: 42 s left gives now + 42000 ms.
                val deadline = SystemClock.elapsedRealtime() + timer.tertiary.toInt().seconds.inWholeMilliseconds
                outState.putLong(TIMER_DEADLINE, deadline)
            }
        }

        // Written even when null, so a restore finds nothing and shows no code.
        outState.putParcelable(ARGUMENT_OTP_CODE, otpCode)

        super.onSaveInstanceState(outState)
    }

    /**
     * Stops all work at once; the result and the dismiss are posted as one task to run after the
     * current work.
     */
    override fun restartWith(result: SmsResult) {
        stopTimers()
        stopRetriever()
        cancelResendTimer()
        actor.postTask {
            setFragmentResult(REQUEST_KEY, result)
            dismiss()
        }
    }

    fun startTimer() {
        val onFinishCallback: (Int) -> Unit = { secondsLeft ->
            (binding?.eighth as Button?)?.apply {
                // The button is enabled only at exactly zero; any other count shows the remaining
                // seconds in the label.
                isEnabled = secondsLeft == 0
                text = if (secondsLeft == 0) {
                    getString(R.string.sms_keyboard_reasend_sms_button_default)
                } else {
                    getString(
                        R.string.sms_keyboard_reasend_sms_button_timeout_text_format,
                        getString(R.string.sms_keyboard_reasend_sms_button_default).lowercase(),
                        secondsLeft.seconds.toString(DurationUnit.SECONDS)
                    )
                }
            }
        }

        // Cancels the previous countdown, so repeated resend taps never leave two ticking timers.
        resendTimer?.let { timer ->
            timer.secondary.cancel()
            timer.tertiary.set(0)
        }
        // Example: errorCode 45 gives a 45 s countdown; a null errorCode gives 60 s.
        resendTimer = AlipayBinding(actor, timeoutSeconds ?: 60, onFinishCallback)
        resendTimer?.apply {
            // Ticks every 1000 ms while time remains; a zero start applies the finished state at
            // once, enabling the button with the default text.
            if (tertiary.get() > 0) {
                secondary = actor.scheduleRepeating(1000, DeferredValueProvider(this, 19))
            } else {
                onFinishCallback(tertiary.get())
                secondary.cancel()
                tertiary.set(0)
            }
        }
    }

    fun onCodeReceived(codeText: String, source: CardValue) {
        (binding?.ninth as SmsWidget?)?.apply {
            // Cells are overwritten only when the widget does not already hold a full-length
            // value, as with codes from SMS or a push.
            if (fieldValue.length != smsLengthType.length) {
                fillCells(codeText)
            }
        }

        setFragmentResult(REQUEST_KEY, CodeInputReason(codeText, source.value))
        progressDialog = DialogController(actor)
        // Example: errorCode 45 closes the progress dialog after 45 s; a null errorCode gives 30 s
        // here, unlike the 60 s resend default.
        timeoutJob = actor.scheduleDelayed(
            TimeUnit.SECONDS.toMillis((timeoutSeconds ?: 30).toLong())
        ) { stopTimers() }
        (binding?.sixth as SmsKeyboard?)?.visibility = View.GONE
    }

    override fun handle(wrappedAction: UiHelpers) {
        when (wrappedAction) {
            is CodedException -> {
                val text = wrappedAction.code
                onCodeReceived(text, CardValue.AUTO)
                if (otpCode != null) {
                    eventTracker.log(AnalyticsEvent(ButtonType.PASTE_FROM_SMS, 9))
                }
            }
            else -> {
                // Any other action is reported as a ReasonMessage built from its string form, and
                // the retriever stops.
                setFragmentResult(REQUEST_KEY, ReasonMessage(reason = wrappedAction.toString()))
                stopRetriever()
            }
        }
    }

    /**
     * Ends only the code-check wait; the resend countdown keeps running.
     */
    fun stopTimers() {
        timeoutJob?.cancel()
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** After a rejected code: the wait and its progress stop, the cells are emptied and the keyboard shows again. */
    override fun clearSmsCode() {
        stopTimers()
        (binding?.ninth as SmsWidget?)?.fillCells("")
        showKeyboard()
    }

    private fun stopRetriever() {
        retriever?.onStop()
        retriever = null
    }

    private fun cancelResendTimer() {
        resendTimer?.let { timer ->
            timer.secondary.cancel()
            timer.tertiary.set(0)
        }
        resendTimer = null
    }

    /**
     * Fails with the resource name of the missing view instead of returning null.
     */
    private fun <T : View> View.requireChild(id: Int): T =
        findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    companion object {
        private const val REQUEST_KEY = "kz.garroro.mobile.modules.renneren.view.SmsDialog"
        private const val FULL_SCREEN_MODE = "kz.garroro.mobile.modules.renneren.view.SmsDialog#FullScreenMode"
        private const val ARGUMENT_REQUEST = "kz.garroro.mobile.modules.renneren.view.SmsDialog#REQUEST"
        private const val TIMER_DEADLINE = "SmsTimer#TimerDeadline"
        private const val ARGUMENT_OTP_CODE = "kz.garroro.mobile.modules.renneren.view.SmsDialog#OTP_CODE"
    }
}
