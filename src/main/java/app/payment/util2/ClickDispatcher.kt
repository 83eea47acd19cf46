/*
 * Routes a view click to one of many screen actions, where mode selects both the action and the
 * type that target is cast to. Most modes dismiss a dialog, pop the back stack or ask a flow to
 * navigate. Others publish fragment results, restart loading, log analytics, toggle voice-over on
 * face-check widgets, or edit an SMS code field from a custom keyboard. If the mode and the target
 * type do not match, the click fails with a cast error, not the construction.
 */
package app.payment.util2

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import app.account.AccountType
import app.transfer8.ProfileInfo
import app.navigation5.AccountSelectBottomSheet
import app.analytics6.ActionType
import app.image3.BundleUtils
import app.changecredentials.ChangeCredentialsPasswordFragment
import app.changecredentials.ChangePasswordFragment
import app.changecredentials.ChangePasswordFragment2
import app.deferred2.DeferredResultHolder
import dialog.BaseDialog
import app.dispatch3.ActivityTaskScheduler
import app.faceCheck.FaceCheckFragment
import sytarel.SytaRelFragment
import app.lorsaria.LorsaRiaFragment
import kz.garroro.mobile.common.vibrate
import app.location.ScreenBinding
import app.navigation.BackTargetKey
import app.pdf.PdfPreviewDialog
import app.qr.flow.QrScanFragment
import app.receipt.dialog.ReceiptDialog
import app.result3.TitledResult
import app.scanqr.ScanAction
import app.sms4.SmsCodeDialogFragment
import subscription.ui.SubscriptionMenuBackdrop
import app.transfers.history.HistoryDetailsBackdropDialog
import kz.garroro.mobile.modules.transfers.main.steps.SubscriptionMenuDialog
import androidx.fragment.app.setFragmentResult
import app.transfers.history.SubscriptionPopupMenuDialog
import app.transfers.history.TaskInvoker
import app.transfers.history2.TransfersHistorySearchFragment
import transfers.ui.ResultArgsProvider
import app.unavailable.UnavailableUiModel
import app.di4.ComponentHolder
import maps.MapUtils
import app.viewmodel.factory.SubscriptionBackdropDialog
import category.CategoryFragment
import com.google.firebase.messaging.p_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core_ui.common.widgets.views.image_info_banner.ImageInfoBannerWidget
import kz.garroro.mobile.core_common.smsdialog.view.SmsKeyboardView
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import kz.garroro.mobile.transfers.main.steps.TransfersFragment

/**
 * One instance serves a single mode for its whole life; any mode above 25 falls through to the
 * UnavailableUiModel button.
 */
public class ClickDispatcher(
    public @JvmField val target: Any?,
    public @JvmField val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> (target as PaymentMainFragment).dismiss()
            1 -> (target as QrScanFragment).viewModel.onAction(ScanAction)
            2 -> (target as ResultArgsProvider).invoke()
            3 -> {
                val flow = (target as HistoryListFragment).flow
                flow?.onWillSearchHistory()
            }
            4 -> {
                // Listeners registered under the request key receive this bundle, and they must
                // read the value under the same result key.
                val bundle = BundleUtils.bundleOf(Pair("kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#resultSubscriptionMenu", AccountType))
                (target as SubscriptionMenuDialog).setFragmentResult("kz.garroro.mobile.transfers.main.view.subscriptions.TransferSubscriptionMenuDialog#requestKey", bundle)
            }
            5 -> {
                val bundle = BundleUtils.bundleOf(Pair("kz.garroro.mobile.SubscriptionPopupMenuDialog#resultKey", ProfileInfo))
                (target as SubscriptionPopupMenuDialog).setFragmentResult("kz.garroro.mobile.SubscriptionPopupMenuDialog#requestKey", bundle)
            }
            // Shows the empty view first, then triggers the refresher and, when needed, a new
            // deferred load.
            6 -> {
                (target as TransfersFragment).showEmptyView()
                val component = ComponentHolder.getComponent()
                (component.refresher as p_2).i()
                val component2 = ComponentHolder.getComponent()
                val loader = component2.deferredLoader as p_2
                // The `!= false` test is true when no holder is stored or the stored one is
                // completed, and only then is it replaced by a new p() result, so a holder that is
                // still running is kept.
                if ((loader.i as DeferredResultHolder?)?.isCompleted() != false) {
                    loader.i = loader.p()
                }
            }
            7 -> {
                // The dialog is dismissed before logging, and the event is skipped entirely when
                // the flow or its logger is null.
                val dialog = target as HistoryDetailsBackdropDialog
                dialog.dismiss()
                val button = "cross_button"
                val flow = dialog.flow
                val logger = flow?.logger
                if (logger != null) {
                    val params = mapOf(Pair("button", button))
                    val map = MapUtils.copyParams("params", params, params)
                    val bundle = Bundle()
                    for (entry in map.entries) {
                        val key = entry.key as String
                        var value = entry.value as String?
                        // parameter values are cut to 100 characters
                        if (value != null && value.length >= 100) {
                            // A 120-character value becomes its first 100 characters; a value of
                            // exactly 100 characters stays the same.
                            value = value.substring(0, 100)
                        }
                        bundle.putString(key, value)
                    }
                    // Sent to the dialog's LOG_TARGETS with a single button parameter set to
                    // cross_button.
                    logger.logToAllSystems("transfers_large_sum_hist_backdrop_click", bundle, HistoryDetailsBackdropDialog.LOG_TARGETS)
                }
            }
            8 -> {
                val widget = target as ImageInfoBannerWidget
                // Submitting and reporting are independent: a banner with a link but no analytics
                // only submits, and one with analytics but no link only reports the click.
                widget.currentData?.launchUrl?.let {
                    widget.listener?.onSubmit(it)
                }
                widget.currentData?.analytics?.let {
                    widget.listener?.onResult(ActionType.CLICKED, it.merge(widget.currentData?.analytics), widget.currentData)
                }
            }
            9 -> {
                (target as SubscriptionMenuBackdrop).dismiss()
            }
            10 -> {
                (target as ChangeCredentialsPasswordFragment).getParentFragmentManager().popBackStack()
            }
            11 -> {
                val flow = (target as ChangePasswordFragment).flow
                flow?.onBackPressed()
            }
            12 -> {
                (target as ChangePasswordFragment2).getParentFragmentManager().popBackStack()
            }
            13 -> {
                val flow = (target as SytaRelFragment).flow
                flow?.showSearchFragment(BackTargetKey.PAYMENTS_HOME)
            }
            14 -> {
                // The receipt work is posted to the dialog's actor as a scheduled task rather than
                // run inside the click.
                val dialog: BaseDialog = target as ReceiptDialog
                val actor = dialog.actor
                val task = TaskInvoker(dialog, 23)
                (actor as ActivityTaskScheduler).postTask(task)
            }
            15 -> {
                val flow = (target as LorsaRiaFragment).flow
                flow?.showSearchFragment(BackTargetKey.PAYMENTS_HOME)
            }
            16 -> {
                (target as AccountSelectBottomSheet).dismiss()
            }
            17 -> {
                (target as TransfersHistorySearchFragment).getParentFragmentManager().popBackStack()
            }
            18 -> {
                val viewModel = (target as SubscriptionBackdropDialog).transferViewModel.value
                // Loading runs on the IO dispatcher inside viewModelScope, so its lifetime follows
                // the view model, not the dialog.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadSubscriptions()
                }
            }
            19 -> {
                val dialog = target as SmsCodeDialogFragment
                val timer = dialog.smsTimer
                // The SMS timer is restarted before the cancel request is passed to the dialog.
                timer.restart()
                dialog.onCancelRequested()
            }
            20 -> {
                val view2 = target as FaceCheckWidgetImpl
                // The new voice-over setting is computed once and then applied in turn to the
                // toggle icon, the label, the stored field and the delegate, so all four agree:
                // voice-over on becomes off everywhere.
                val z = !view2.voiceOverEnabled
                view2.toggleButton?.let {
                    FaceCheckWidgetImpl.setToggleIcon(it, z)
                }
                view2.labelWidget?.setVoiceOverEnabled(z)
                view2.voiceOverEnabled = z
                view2.delegate?.let {
                    (it as FaceCheckFragment).submitData(TitledResult(view2.currentStepId, z))
                }
            }
            21 -> {
                val flow = (target as CategoryFragment).flow
                flow?.showSearchFragment(BackTargetKey.PAYMENTS_CATEGORIES)
            }
            22 -> {
                val view3 = target as FaceCheckWidgetCameraXImpl
                // Same toggle sequence as mode 20, for the CameraX widget.
                val z2 = !view3.voiceOverEnabled
                view3.toggleButton?.let {
                    FaceCheckWidgetCameraXImpl.setToggleIcon(it, z2)
                }
                view3.labelWidget?.setVoiceOverEnabled(z2)
                view3.voiceOverEnabled = z2
                view3.delegate?.let {
                    (it as FaceCheckFragment).submitData(TitledResult(view3.currentStepId, z2))
                }
            }
            23 -> {
                // Both popup windows held in the binding are closed together.
                val bindings = target as ScreenBinding
                (bindings.third as PopupWindow).dismiss()
                (bindings.fourth as PopupWindow).dismiss()
            }
            24 -> {
                val dialog = target as SmsKeyboardView
                val listener = dialog.listener
                if (listener != null) {
                    // The key's character is the first character of the view tag, so each key view
                    // must carry a non-empty String tag.
                    val tag = view.tag as String
                    val charAt = tag[0]
                    val smsDialog = listener as SmsCodeDialogFragment
                    // the 'c' key removes the last character
                    if (charAt == 'c') {
                        val widget = smsDialog.binding.smsWidget
                        // Deleting from an empty field keeps it empty but still reapplies the
                        // state; otherwise one character is dropped, so 1234 becomes 123.
                        if (widget.fieldValue.length == 0) {
                            widget.fieldValue = ""
                            widget.applyState(widget.fieldValue)
                        } else {
                            widget.fieldValue = widget.fieldValue.dropLast(1)
                            widget.applyState(widget.fieldValue)
                        }
                    } else {
                        val widget = smsDialog.binding.smsWidget
                        // Typed characters are appended without a length check, so the field can
                        // grow past digits.
                        widget.fieldValue = widget.fieldValue + charAt
                        widget.applyState(widget.fieldValue)
                        // Completion fires once the length reaches digits exactly; any later
                        // key makes the value longer than digits, so it does not fire again.
                        if (widget.fieldValue.length == widget.digits) {
                            widget.onSmsCodeEntered?.invoke(widget.fieldValue)
                        }
                    }
                }
                // Vibration runs on every key press, even when no listener is attached and nothing
                // is typed.
                vibrate(dialog.context, 50L)
            }
            25 -> {
                (target as PdfPreviewDialog).dismissAllowingStateLoss()
            }
            else -> (target as UnavailableUiModel).button.onClick.invoke()
        }
    }
}
