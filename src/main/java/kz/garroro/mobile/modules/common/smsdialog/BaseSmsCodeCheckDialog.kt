/*
 * Base full-screen dialog for entering an SMS code, either on an on-screen keypad or from an
 * automatic SMS reader. onCreate starts the reader and, on a fresh start only, asks the subclass
 * to send the code. onCreateView wires the countdown timer, the resend button and the keypad.
 * Manual and automatic input both go through smsCodeEntered, which logs analytics and hands
 * full-length codes to onSmsEntered. The timer and binding belong to the view and the reader to
 * the fragment, so they are released in onDestroyView and onDestroy respectively.
 */
package kz.garroro.mobile.modules.common.smsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.databinding.CommonSmsCodeCheckDialogBinding
import kz.garroro.mobile.modules.common.smsdialog.analytics.SmsInputAnalyticsEvent
import kz.garroro.mobile.modules.common.smsdialog.analytics.SmsInputAnalyticsLogger
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.common.smsdialog.view.SmsKeyboardView
import kz.garroro.mobile.util.SmsTimer
import kz.garroro.mobile.util.android.smsreader.SmsReaderSystemCallback
import kz.garroro.mobile.util.android.smsreader.SmsReaderWrapper
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.retriever.SmsRetrieverService
import kz.garroro.mobile.util.android.smsreader.userConsent.SmsConsentService
import kz.garroro.mobile.view.hideKeyboard
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

/**
 * Subclasses supply the description text and the process type, and they handle sending, resending,
 * entered codes and closing. Title, timer text and resend label fall back to default strings when
 * left null.
 */
abstract class BaseSmsCodeCheckDialog : BaseDialog(), SmsReaderSystemCallback,
    SmsKeyboardView.KeyboardButtonClickedListener {

    abstract val descriptionText: String
    open val title: String? = null

    /**
     * String resource id whose format receives the countdown value; when it is null,
     * R.string.sms_code_timer is used instead.
     */
    open val smsCodeTimer: Int? = null
    open val resendSmsCodeLabel: String? = null

    /**
     * Nullable because it is created in onCreate and released in onDestroy, so every use goes
     * through a safe call.
     */
    private var smsReader: SmsReaderService? = null
    private lateinit var binding: CommonSmsCodeCheckDialogBinding
    private lateinit var smsTimer: SmsTimer
    abstract val smsProcessType: SmsProcessType

    abstract fun onSmsEntered(smsCode: String, smsInputType: SmsInputType)
    abstract fun onSmsDialogClose()
    abstract fun onResendSms()
    abstract fun onSendSms()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smsReader = SmsReaderWrapper().initSmsService(actor, smsProcessType)
        smsReader?.startRead()
        // Runs only on first creation, so a dialog recreated with saved state does not trigger a
        // second send.
        if (savedInstanceState == null) {
            onSendSms()
        }
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = CommonSmsCodeCheckDialogBinding.inflate(inflater, container, false)
        // Each view gets its own timer, with the countdown length read from an integer resource.
        smsTimer = SmsTimer(
            actor,
            resources.getInteger(R.integer.sms_timer_countdown_seconds)
        )

        setCancelable { onSmsDialogClose() }

        // Receives each countdown tick: a positive value updates the timer label, and zero or less
        // swaps the label for the resend button.
        val showMessage: ((Int) -> Unit) = { millisUntilFinished: Int ->
            if (millisUntilFinished > 0) {
                updateTimerView(
                    millisUntilFinished
                )
            } else {
                resetTimerView()
            }
        }

        binding.smsWidgetView.onSmsCodeEntered = { smsCode: String ->
            smsCodeEntered(
                smsCode,
                SmsInputType.MANUAL
            )
        }

        // Resend replaces the timer with a fresh one and restarts reading, because
        // onSmsReaderResult ends the reader after every result.
        binding.resendSmsCode.setOnClickListener {
            smsTimer.stop()
            smsTimer = SmsTimer(
                actor,
                resources.getInteger(R.integer.sms_timer_countdown_seconds)
            )
            smsTimer.start(showMessage)
            smsReader?.startRead()
            onResendSms()

            binding.timerSms.isVisible = true
            binding.resendSmsCode.isVisible = false
            // Clears any partial input so that digits of the new code are not added to the old
            // ones.
            binding.smsWidgetView.clearText()
        }

        binding.pinCodeKeyboardView.setTarget(this)

        binding.descriptionSmsCode.text = descriptionText
        binding.titleSmsCode.text = title ?: getString(R.string.sms_code_required)
        binding.resendSmsCode.text = resendSmsCodeLabel ?: getString(R.string.sms_code_resend_sms)
        binding.btnBack.setOnClickListener {
            smsTimer.stop()
            onSmsDialogClose()
        }
        // Restoring before start lets the countdown continue from the saved value instead of
        // beginning again.
        if (savedInstanceState != null) {
            smsTimer.restoreState(savedInstanceState)
        }
        smsTimer.start(showMessage)
        binding.root.hideKeyboard()

        UserX.addSensitiveView(binding.smsWidgetView)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops ticks before the views they update are torn down.
        smsTimer.stop()
        binding.btnBack.hideKeyboard()
        UserX.removeSensitiveView(binding.smsWidgetView)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reader is ended here rather than in onDestroyView because it was started in onCreate
        // and survives view recreation.
        smsReader?.endRead()
        smsReader = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        smsTimer.saveState(outState)
    }

    fun clearText() {
        binding.smsWidgetView.clearText()
    }

    /**
     * The 'c' key deletes the last digit, and every other key is passed to textChanged.
     */
    override fun onKeyboardClick(charCode: Char) {
        if (charCode == 'c') {
            binding.smsWidgetView.removeLast()
        } else {
            binding.smsWidgetView.textChanged(charCode)
        }
    }

    private fun smsCodeEntered(smsCode: String, smsInputType: SmsInputType) {
        // Only a code of exactly digits length is submitted. With 4 digits, for example, "1234" is
        // logged and reaches onSmsEntered, "" shows the empty-code alert, and "12" shows the
        // incomplete-code alert.
        if (smsCode.length == binding.smsWidgetView.digits) {
            // Records which reader kind was active; the value is "none" when the reader is null or
            // of another type.
            val finalSmsReader = when (smsReader) {
                is SmsConsentService -> "smsUserConsent"
                is SmsRetrieverService -> "smsRetriever"
                else -> "none"
            }
            SmsInputAnalyticsLogger.log(
                SmsInputAnalyticsEvent(
                    smsInputType,
                    smsProcessType,
                    finalSmsReader
                )
            )
            onSmsEntered(
                smsCode,
                smsInputType
            )
        } else if (smsCode.isEmpty()) {
            AlertPopup(
                description = getString(R.string.empty_sms_code)
            )
                .addButton(
                    getString(R.string.ok_caps)
                )
                .showAlert(context)
        } else {
            AlertPopup(
                titleRes = R.string.not_fully_sms_code_title,
                descriptionRes = R.string.not_fully_sms_code_description
            )
                .addButton(
                    getString(R.string.ok_caps)
                )
                .showAlert(context)
        }
    }

    private fun updateTimerView(millisUntilFinished: Int) {
        // A subclass-provided format resource takes precedence over the default timer string.
        val text = smsCodeTimer?.let {
            getString(it, millisUntilFinished)
        } ?: getString(R.string.sms_code_timer, millisUntilFinished)

        binding.timerSms.text = text
    }

    private fun resetTimerView() {
        binding.resendSmsCode.isVisible = true
        binding.timerSms.isVisible = false
    }

    override fun onSmsReaderResult(result: SmsReaderResult?) {
        when (result) {
            is SmsReaderResult.SmsCodeRetrieved -> {
                val currentCode = binding.smsWidgetView.fieldValue
                // An automatic code is applied only while the field is not full, so a complete
                // code already entered is not overwritten or submitted twice.
                if (currentCode.length != binding.smsWidgetView.digits) {
                    binding.smsWidgetView.fieldValue = result.code
                    smsCodeEntered(
                        result.code,
                        SmsInputType.AUTO
                    )
                }
            }

            is SmsReaderResult.SmsReaderTimeout -> {
                // no-op, timeout expired
            }

            else -> {
                // Any result other than a retrieved code or a timeout, including null, is logged
                // as an error naming the reader class.
                log.error(Throwable("Failed to start sms reader service: smsReader = ${smsReader?.javaClass?.canonicalName} with result $result"))
            }
        }
        // Reading stops after every result, whether timeout, error or code; within this dialog
        // only the resend button starts it again.
        smsReader?.endRead()
    }
}
