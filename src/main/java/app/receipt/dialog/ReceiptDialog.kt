/*
 * Full-screen dialog showing a Receipt passed in its arguments. It inflates the review layout,
 * binds the receipt to it and wires the close and share buttons. The back key goes to
 * BackKeyListener, and allowScreenshots is called on each resume.
 */
package app.receipt.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.callbacks.SwitchClickListener
import app.databinding.ActivityReviewAllBinding
import app.entrance.web.BackKeyListener
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.receipt2.Receipt
import dialog.BaseDialog

class ReceiptDialog : BaseDialog() {
    override val flow: BaseFlow by FlowDelegate(BaseFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017819)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                setLayout(MATCH_PARENT, MATCH_PARENT)
                setGravity(Gravity.CENTER)
            }
            setOnKeyListener(BackKeyListener(this@ReceiptDialog, 9))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without this argument data is null: the layout still inflates, but no button is wired
        // and the view stays unbound.
        val data = arguments?.getParcelable<Receipt>("kz.garroro.mobile.modules.ers.view.ReceiptDialog#ReceiptData")
        return ActivityReviewAllBinding
            .inflate(inflater, container, false)
            .apply {
                // Kept because inside data?.apply, this refers to the Receipt, and the share
                // listener needs both the Receipt and the binding.
                val binding = this
                data?.apply {
                    close.setOnClickListener {
                        // This variant still dismisses after the host's state has been saved,
                        // where a plain dismiss would throw.
                        dismissAllowingStateLoss()
                    }
                    share.setOnClickListener(SwitchClickListener(14, this@ReceiptDialog, this, binding))
                    view.bind(this, false)
                }
            }.root
    }

    override fun onResume() {
        super.onResume()
        allowScreenshots()
    }

    companion object
}
