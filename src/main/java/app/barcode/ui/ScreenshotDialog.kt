/*
 * Shows a full-screen, transparent, top-aligned dialog that lays a bitmap snapshot of anchorView
 * and a caller-supplied contentView at the anchor's screen position. The caller sets anchorView,
 * contentView and the layout params before the dialog is created. onCreateView registers the
 * dialog as a draw listener on the anchor, and onDestroyView removes it. Tapping secondFrame or
 * the content's exampleButton dismisses the dialog, and cancelling it runs onDismissCallback. A
 * failed bitmap or status-bar lookup sends a FlowEvent through the flow's manager.
 */
package app.barcode.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.ui.binding4.IconPairBinding
import dialog.BaseDialog
import events.FlowEvent
import payments.PaymentsSdk

class ScreenshotDialog : BaseDialog(), ViewTreeObserver.OnDrawListener {

    var binding: IconPairBinding? = null
    var anchorView: ViewGroup? = null
    var backgroundLayoutParams: LinearLayout.LayoutParams? = null
    var contentLayoutParams: LinearLayout.LayoutParams? = null
    var contentView: View? = null
    /**
     * Set at the end of the first onDraw that gets a bitmap, so later draws do nothing; a failed
     * bitmap returns early with this still false, and the next draw tries again.
     */
    var drawn: Boolean = false
    var onDismissCallback: (() -> Unit)? = null

    companion object {

        /**
         * Replaces contentLayoutParams with full-width, wrap-height params that carry the given
         * start and end margins; onDraw puts them on firstFrame.
         */
        fun applyMargins(dialog: ScreenshotDialog, start: Int, end: Int) {
            dialog.contentLayoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ).apply {
                setMarginStart(start)
                setMarginEnd(end)
            }
        }
    }

    override val flow: BaseFlow? by FlowDelegate(BaseFlow::class.java)

    /**
     * Looks the platform status_bar_height dimension up again on every read; if either lookup
     * throws, the Result is a failure and FlowEvent(17) is sent.
     */
    val statusBarHeight: Result<Int>
        get() = runCatching {
            val resourceId =
                requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
            requireContext().resources.getDimensionPixelSize(resourceId)
        }.also {
            if (it.isFailure) {
                flow?.flowManager?.executeTransaction(FlowEvent(17))
            }
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When anchorView or contentView is missing, all three dialog state flags are set to false
        // before the dialog is built.
        if (anchorView == null || contentView == null) {
            setDialogState(
                pendingDismiss = false,
                callbackExecuted = false,
                validationPassed = false
            )
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setGravity(Gravity.TOP)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with no parent and without attaching; the dialog framework adds the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.screenshot_dialog, null, false)

        binding?.secondFrame?.setOnClickListener {
            dismiss()
        }

        setCancelCallback { onDismissCallback?.invoke() }

        // Draw listening starts only here, so an anchorView that is set after onCreateView never
        // triggers onDraw.
        anchorView?.viewTreeObserver?.addOnDrawListener(this)

        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        // Unregisters from the anchor so that draws after the view is gone don't reach the cleared
        // binding.
        anchorView?.viewTreeObserver?.removeOnDrawListener(this)
        super.onDestroyView()
    }

    // Captures the anchor view once and places the content at the anchor's screen position.
    override fun onDraw() {
        if (drawn) return
        val view = anchorView ?: return

        val bitmap = runCatching {
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply {
                view.draw(Canvas(this))
            }
        }.onFailure {
            flow?.flowManager?.executeTransaction(FlowEvent(16))
        }.getOrNull() ?: return

        binding?.secondIcon?.setImageBitmap(bitmap)
        contentView?.let { xmlContent ->
            anchorView?.also { anchorView ->
                try {
                    val loc = IntArray(2)
                    anchorView.getLocationOnScreen(loc)
                    // Falls back to 0 when the height can't be read, so topMargin is then the
                    // anchor's raw screen y.
                    val statusBarHeight = this.statusBarHeight.getOrDefault(0)

                    binding?.layout?.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                        // Screen y minus the status bar height, e.g. an anchor at y 300 with a 72
                        // px status bar gives topMargin 228.
                        topMargin = loc.get(1) - statusBarHeight
                        marginStart = loc.get(0)
                    }

                    binding?.firstIcon?.layoutParams = backgroundLayoutParams
                    binding?.firstFrame?.layoutParams = contentLayoutParams


                    // Removes earlier children so that xmlContent is not added twice.
                    binding?.firstFrame?.removeAllViews()
                    binding?.firstFrame?.addView(xmlContent)

                    // If the content has no exampleButton, the null result throws here and the
                    // catch below logs it.
                    xmlContent.findViewById<AppCompatButton>(R.id.exampleButton).setOnClickListener {
                        dismiss()
                    }
                } catch (ex: Exception) {
                    PaymentsSdk.logger.onError(ex)
                }
            }
        }

        // Set even when the placement threw, so a failed placement is not tried again.
        drawn = true
    }
}
