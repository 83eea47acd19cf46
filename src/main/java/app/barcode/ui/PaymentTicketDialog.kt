/*
 * Shows a payment ticket full screen, with a time-limited QR code or barcode image, the service
 * name, a list of info rows, an optional share button and close controls. onCreateView takes args
 * from the saved bundle or the dialog arguments. It then either starts the countdown and draws the
 * code through renderCode, or applies the gray expired look. args.timerEndTime is an
 * elapsedRealtime deadline written on first display and saved in onSaveInstanceState, so the
 * remaining time carries over when the view is re-created. Screen brightness is raised when the
 * dialog is built and reset in onDestroyView.
 */
package app.barcode.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.analytics.payments.PaymentsEvent
import app.barcode.analytics.PaymentTicketAnalyticsLogger
import app.callback3.Type as AnimatedTransition
import app.callback3.PaymentBusMatrixData
import app.core2.ConfigHolder
import app.async.await
import app.dispatch3.ActivityTaskScheduler
import app.fetch.QrCodeSpec
import app.pincode.dialog.BackPressDialog
import app.tasks.runTask
import dimens.dp
import extensions.hide
import extensions.show
import kz.garroro.mobile.utils.setScreenBrightness
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import dialog.BaseDialog
import kz.garroro.mobile.core.SingleActivity
import payments.PaymentsSdk
import transfers.ui.ActionClickListener

class PaymentTicketDialog : BaseDialog() {
    internal var binding: DialogPaymentTicketBinding? = null
    private var countDownTimer: ExpiryCountdownTimer? = null
    override var args: MatrixCodeArgs? = null
    /**
     * Replaced in onCreate with the module title and the source string; the analytics logger built
     * in onCreateView reads it.
     */
    private var toolbarState = TargetAnalyticData()

    /**
     * The dialog's analytics data ([toolbarState]) under the name the share click
     * (transfers.ui.ActionClickListener kind 6) hands its payments logger, as the dialog's own
     * logger gets toolbarState.
     */
    val targetAnalyticData: TargetAnalyticData get() = toolbarState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparentDialog)
        toolbarState = TargetAnalyticData(startedFrom = (baseActivity as SingleActivity?)?.getModuleTitle(), innerSource = getString(R.string.matrix_code_analytics_source))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BackPressDialog(this, requireContext(), theme, 3).also { it.applyQrScreenBrightness() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The saved bundle takes priority over the dialog arguments, so a re-created view keeps
        // the timerEndTime written on first display.
        args = when (savedInstanceState) {
            null -> super.args as MatrixCodeArgs?
            else -> savedInstanceState.getParcelable(ARG_MATRIX_DATA)
        }

        val binding = DialogPaymentTicketBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        // binding is already stored when args is missing; in that case no view is returned.
        val args = args ?: return null

        val isActive = isTimerRunning()
        if (isActive) {
            // Example: countDownTimer 30 gives 30000 ms on first display; with timerEndTime 100000
            // and elapsedRealtime 85000, the timer gets 15000 ms.
            val expiryTime = args.matrixData.state.countDownTimer * 1000
            val value = when (args.timerEndTime) {
                0L -> expiryTime
                else -> args.timerEndTime - SystemClock.elapsedRealtime()
            }
            val activeText = this.args?.matrixData?.state?.activeText

            binding.metadataMap.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.barcode_active))
            countDownTimer = ExpiryCountdownTimer(
                value, this, activeText
            ).also(
                ExpiryCountdownTimer::start
            )

            // Only the first display writes the deadline; later re-creations keep it, so the
            // countdown does not restart.
            if (this.args?.timerEndTime == 0L) {
                this.args = this.args?.copy(
                    timerEndTime = SystemClock.elapsedRealtime() + args.matrixData.state.countDownTimer * 1000
                )
            }
            (actor as ActivityTaskScheduler).launchTask {
                renderCode(this@PaymentTicketDialog, args.matrixData)
            }
        } else {
            applyExpiredState()
        }

        binding.systemState.text = args.matrixData.serviceName
        val info = args.matrixData.info

        binding.targetProvider.adapter = TicketRowAdapter(TicketRowAdapter.diffCallback).apply {
            submitList(info)
        }

        // The share button is shown and wired only for a non-empty shareUrl; otherwise its
        // visibility stays as the layout sets it.
        val value = args.matrixData.shareUrl
        if (!value.isNullOrEmpty()) {
            binding.scope.show()
            binding.scope.setOnClickListener(
                ActionClickListener(
                    6, this, args.matrixData
                )
            )
        }

        binding.job.text = args.matrixData.buttonText
        // Both the job and state views close the dialog.
        binding.job.setOnClickListener { v: View ->
            dismiss()
        }
        binding.state.setOnClickListener { v: View ->
            dismiss()
        }

        val analyticsLogger: BaseAnalyticsLogger = PaymentTicketAnalyticsLogger(
            PaymentsSdk.getComponent().analyticsTracker,
            PaymentsSdk.getComponent().awsAnalytics,
            toolbarState,
        )
        // The TicketView event records whether the ticket was still active; it fires on every view
        // creation, including after re-creation.
        analyticsLogger.onResult(
            PaymentsEvent(
                isActive, args.matrixData.analyticsData, PaymentsEvent.TicketView
            )
        )
        return binding.primary
    }

    override fun onDestroyView() {
        // Undoes the brightness set in onCreateDialog and stops the countdown before the view goes
        // away.
        baseActivity?.window?.setScreenBrightness(RESET_SCREEN_BRIGHTNESS)
        countDownTimer?.cancel()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putParcelable(ARG_MATRIX_DATA, args)
    }

    internal fun isTimerRunning(): Boolean {
        // Null args count as expired. This uses the same remaining-time rule as onCreateView:
        // timerEndTime 50000 at elapsedRealtime 60000 gives -10000, so false; a zero deadline is
        // active whenever countDownTimer is above 0.
        val args = args ?: return false
        // A timerEndTime of 0 means the countdown has not been started yet
        val ttl = when (args.timerEndTime) {
            0L -> args.matrixData.state.countDownTimer * 1000
            else -> args.timerEndTime - SystemClock.elapsedRealtime()
        }

        return ttl > 0
    }

    /**
     * Grays the background, shows nonActiveText and hides both the code image (sessions) and its
     * text (signalFlow); called when time is already over at display, and from renderCode's task.
     */
    internal fun applyExpiredState() {
        val grayColor = ContextCompat.getColor(requireContext(), R.color.barcode_inactive)
        val statusText = args?.matrixData?.state?.nonActiveText

        binding?.metadataMap?.setBackgroundColor(grayColor)
        binding?.valueFlow?.text = statusText
        binding?.sessions?.hide()
        binding?.signalFlow?.hide()
    }

    companion object {
        private const val ARG_MATRIX_DATA = "PaymentTicketDialog#MatrixData"
        private const val RESET_SCREEN_BRIGHTNESS = -1f

        private suspend fun renderCode(dialog: PaymentTicketDialog, matrixData: PaymentBusMatrixData) {
            // Without a code, nothing is shown and sessions keeps its current visibility.
            val content = matrixData.code ?: return
            dialog.binding?.sessions?.show()

            // Only barcodes also show the raw content as text beside the image.
            if (matrixData.type == AnimatedTransition.BARCODE) {
                dialog.binding?.signalFlow?.show()
                dialog.binding?.signalFlow?.text = content
            }

            // QR specs are 25.dp square, while barcodes come from QrCodeSpec.FACTORY at 312.dp by
            // 86.dp; both use error correction level L.
            val spec = when (matrixData.type) {
                AnimatedTransition.QR -> {
                    val size = 25.dp
                    QrCodeSpec(
                        content,
                        BarcodeFormat.QR_CODE,
                        size,
                        size,
                        ErrorCorrectionLevel.L,
                    )
                }
                AnimatedTransition.BARCODE -> {
                    QrCodeSpec.FACTORY.encode(
                        content,
                        312.dp,
                        86.dp,
                        ErrorCorrectionLevel.L,
                    )
                }
            }

            // The bitmap is built through runTask on the dialog's actor, and the block passed in
            // switches the dialog to the expired look. Every binding access here is null-safe, so
            // nothing is drawn once binding is null.
            val result: Bitmap = runTask(spec.bitmapFactory(), dialog.actor) {
                dialog.applyExpiredState()
            }.await()
            dialog.binding?.sessions?.setImageBitmap(result)
        }
    }
}

/**
 * The code screens' brightness (this dialog and PaymentMatrixCodeDialog): the remote config's
 * qrScreenBrightnessAndroid, full brightness when the config has no value for the key.
 */
internal fun Dialog.applyQrScreenBrightness() {
    // A missing app-config entry makes brightnessLevel null, which gives 1f.
    val remoteConfigRepository = PaymentsSdk.getComponent().remoteConfig as ConfigHolder
    val miniAppConfig = remoteConfigRepository.repository.get(remoteConfigRepository.appConfigKey)

    val brightnessLevel: Float? = miniAppConfig?.optDouble("qrScreenBrightnessAndroid")?.toFloat()
    window?.setScreenBrightness(brightnessLevel ?: 1f)
}
