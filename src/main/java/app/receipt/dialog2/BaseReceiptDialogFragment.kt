package app.receipt.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AppCompatDialog as CompatDialog
import app.core2.ViewFinder
import app.entrance.web.BackKeyListener
import app.repository.HostFragment
import app.webview.jshandlers.JsHandlerAction
import dialog.BaseDialog
import kz.garroro.ds_receipt.presentation.views.screen.ReceiptScreenView
import receipt.model.ReceiptDialogUiModel

abstract class BaseReceiptDialogFragment : BaseDialog() {

    var uiData: ReceiptDialogUiModel? = null

    /** [uiData] under the name the transfers receipt (AbstractTransfersReceiptRedesignDialog) builds and binds it by. */
    var dialogUiModel: ReceiptDialogUiModel?
        get() = uiData
        set(value) {
            uiData = value
        }
    var binding: HostFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments hold the first value; a saved state later in onCreateView takes precedence.
        val initialData = this.arguments?.getParcelable<ReceiptDialogUiModel?>("BaseReceiptDialogFragment#uiData")
        if (initialData != null) {
            this.uiData = initialData
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = CompatDialog(requireContext(), R.style.TransparentDialogStyle)
        val window = dialog.window
        if (window != null) {
            // -1 is MATCH_PARENT for both sizes, 17 centres the window and 32 is adjust-resize.
            window.setLayout(-1, -1)
            window.setGravity(17)
            window.setSoftInputMode(32)
            dialog.supportRequestWindowFeature(1)
            // Flag 2 is dim-behind; clearing it keeps the transparent style undimmed.
            window.clearFlags(2)
        }

        dialog.setOnKeyListener(BackKeyListener(this, 10))

        setCancelCallback(
            JsHandlerAction(this, 15)::invoke
        )
        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (savedInstanceState != null) {
            // This replaces uiData even when the saved entry is null.
            this.uiData = savedInstanceState.getParcelable("BaseReceiptDialogFragment#uiData")
        }
        // Inflate the dialog layout and bind its receipt view
        val view = inflater.inflate(2131558457, container, false)
        val layout = view as ConstraintLayout
        // The receipt view is required; the exception names the missing resource id.
        val receiptView = ViewFinder.findChildViewById(view, R.id.dsReceiptView) as ReceiptScreenView?
        if (receiptView == null) {
            val resourceName = view.resources.getResourceName(R.id.dsReceiptView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = HostFragment(
            23,
            layout,
            layout,
            receiptView
        )
        this.binding = binding

        // Subclasses bind their views before the decor view's accessibility is changed and the
        // root is returned.
        this.onViewBound(binding, savedInstanceState)
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                // 2 means not important for accessibility, so the decor view itself is skipped by
                // screen readers.
                window.getDecorView()?.setImportantForAccessibility(2)
            }
        }
        return this.binding?.root as ConstraintLayout?
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        val binding = this.binding
        if (binding != null) {
            // Clearing the three states drops references held by the view after it is destroyed.
            val receiptView = binding.content as ReceiptScreenView?
            if (receiptView != null) {
                receiptView.receiptState.value = null
                receiptView.headerState.value = null
                receiptView.footerState.value = null
            }
        }
        // binding is null between onDestroyView and the next onCreateView.
        this.binding = null
    }

    @CallSuper
    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)

        // Saved under the same key used for arguments, so both paths read it the same way.
        state.putParcelable("BaseReceiptDialogFragment#uiData", this.uiData)
    }

    abstract fun onViewBound(holder: HostFragment, bundle: Bundle?)

    abstract fun onBindViews()

    /**
     * The close result, under the name the older transfer receipt (app.receipt.transfer's
     * AbstractTransfersReceiptDialog) overrides it; its [onBindViews] sends it. Nothing by default.
     */
    open fun sendCloseResult() {}

    /**
     * The back key (BackKeyListener 10): it closes the receipt as cancelling the dialog does
     * (the cancel callback calls [onBindViews], which the subclasses' navbar close also calls).
     */
    fun onClose() = onBindViews()

    /**
     * The navbar's close under the name the transfer confirmation's receipt calls it
     * (ReceiptDialogCallback 0), where its twin's navbar (ReceiptCallbacks 0) calls [onBindViews].
     */
    fun refreshContent() = onBindViews()
}
