/*
 * Shows a full-screen transparent dialog for a QrBillInfo taken from its arguments, drawing the
 * bill's QR code when it has a payload and hiding the code view otherwise. The item is read in
 * onCreate, before onCreateView binds it and the dialog itself into the layout, so a dialog
 * created without it fails early. Cancelling runs QrActionCallback with type 5, which falls to
 * that callback's flow transaction branch.
 */
package kz.garroro.qr.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import bill.QrBillInfo
import qr.binding.views.QrBillFragmentBinding
import dialog.BaseDialog
import app.flow.base.FlowDelegate
import kz.garroro.qr.flow.QrFlow
import extensions.hide
import kz.garroro.qr.view.QrScanCallback as ArrestedListener

class QrBillDialog : BaseDialog(), ArrestedListener {
    internal lateinit var item: QrBillInfo
    lateinit var binding: QrBillFragmentBinding

    override val flow: QrFlow? by FlowDelegate(QrFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments are absent or hold no parcelable under the key.
        item = arguments?.getParcelable(QrBillDialog.KEY_QR_BILL_ITEM)
            ?: throw IllegalArgumentException("QrBillItem is null. Create QrBillDialog by using static fun create()")
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.qr_bill_fragment, container, false)
        binding.billInfo = item
        binding.qrBillState = this
        setCancelCallback(QrActionCallback(this, 5))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the host activity's screen flags when the view is destroyed, while onResume calls
        // allowScreenshots again each time the dialog resumes.
        baseActivity?.resetScreenFlags()
    }

    override fun onResume() {
        super.onResume()
        allowScreenshots()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        item.qrPayload?.also {
            // The payload goes to QrBitmapCoroutine launched on actor, and without one the QR view
            // is hidden.
            actor.launchTask { QrBitmapCoroutine(this@QrBillDialog, it) }
        } ?: run {
            binding.qrCodeView.hide()
        }
    }

    companion object {
        private const val KEY_QR_BILL_ITEM = "kz.garroro.mobile.QrBillDialog#Item"
    }
}
