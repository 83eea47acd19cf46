/*
 * Routes the back key from a dialog or screen to its close action: type picks which class owner is
 * cast to and what runs. Each branch acts only on a back key release, so a press and release pair
 * fires once. Most branches consume that release by returning true and pass every other key on
 * with false.
 */
package app.entrance.web

import android.content.DialogInterface
import android.view.KeyEvent
import com.canhub.cropper.CropImageActivity
import app.receipt.dialog2.BaseReceiptDialogFragment
import app.imagepicker.ImagePickerDialogFragment
import ecomm.EcommCheckResult
import app.ecomm.parcel.EcommDialogFragment
import app.lambda2.EcommDialog
import app.dispatch3.ActivityTaskScheduler
import app.transfers.history.TaskInvoker
import app.backdrop3.BackdropDialog
import app.receipt.dialog.ReceiptDialog
import app.smsdialog.SmsDialogCallback
import app.smsdialog.SmsRedesignDialog
import app.flow.base.BaseFlow
import app.navigation.NavigationHelper
import app.results.FragmentResultHelper
import app.scheduling.DeferredTask
import oauth.flow.OauthBottomSheetDialog
import oauth.flow.OAuthWebFragment

class BackKeyListener(
    private val owner: Any,
    private val type: Int,
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Type and owner must match, since each branch casts owner without a check, and a mismatch
        // throws ClassCastException on a matching key.
        when (type) {
            0 -> {
                // Returns whatever the flow's onBackPressed returns, so the flow decides whether
                // the release is consumed.
                return if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
                    (owner as EntranceMainDialog).flow.onBackPressed()
                } else false
            }

            1 -> {
                // Finds the dialog's host and runs an SmsDialogCallback on it; with no host
                // nothing runs, yet the key is still consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (owner as SmsRedesignDialog).let { smsDialog ->
                        NavigationHelper.findHost(smsDialog)?.let { host ->
                            NavigationHelper.runOn(host, SmsDialogCallback(smsDialog, 3))
                        }
                    }
                    return true
                }
                return false
            }

            2 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (owner as OauthBottomSheetDialog).flow?.onCancel()
                    return true
                }
                return false
            }

            3 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (owner as OAuthWebFragment).flow?.onCancel()
                    return true
                }
                return false
            }

            4 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (owner as BackdropDialog).onClose(null)
                    return true
                }
                return false
            }

            5 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (owner as EcommDialog).activity?.runOnUiThread(TaskInvoker(3))
                    return true
                }
                return false
            }

            6 -> {
                // Same as type 0 but for a BaseFlow owner; the flow's answer decides whether the
                // release is consumed.
                return if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
                    (owner as BaseFlow).flow.onBackPressed()
                } else false
            }

            7 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (owner as ImagePickerDialogFragment).activity?.onBackPressed()
                    return true
                }
                return false
            }

            8 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Sends EcommCheckResult back as a fragment result under the given key.
                    FragmentResultHelper.sendResult(
                        owner as EcommDialogFragment,
                        "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult",
                        EcommCheckResult
                    )
                    return true
                }
                return false
            }

            9 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    val receiptDialog = owner as ReceiptDialog
                    (receiptDialog.actor as ActivityTaskScheduler).postTask(TaskInvoker(receiptDialog, 23))
                    return true
                }
                return false
            }

            10 -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (owner as BaseReceiptDialogFragment).onClose()
                    return true
                }
                return false
            }

            else -> {
                // Unlike the other types, every key event is consumed here, and the cast runs
                // before the key test, so it applies to any key.
                owner as CropImageActivity
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    owner.onBackPressed()
                }
                return true
            }
        }
    }
}
