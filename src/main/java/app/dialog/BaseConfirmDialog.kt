/*
 * Provides the shared frame for confirmation bottom sheets. onCreateDialog builds an expanded,
 * cancelable BackdropDialog. onCreateView then inflates a common layout, checks its three required
 * children, puts the subclass view from createContentView into the content container and wires the
 * close button. Subclasses supply the content and onConfirm. Because createContentView runs after
 * onCreateDialog, a subclass may change isCancelable there.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.adapters.ClickHandler
import bottomsheet.BackdropDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.core2.ViewFinder

abstract class BaseConfirmDialog : BottomSheetDialogFragment() {

    /**
     * Returning null leaves the content container empty instead of failing.
     */
    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

    abstract fun onConfirm()

    override fun getTheme() = 2132017813

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BackdropDialog(this, requireContext())
        isCancelable = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(2131558470, container, false)

        // Id of the view whose lookup failed, reported in the exception below.
        var missingId = 2131362159
        val closeButton: AppCompatImageView? = ViewFinder.findChildViewById(view, 2131362159)
        if (closeButton != null) {
            // Example: if the close button is found but the content container is not, missingId is
            // 2131362313 when the throw is reached, so the message names that resource.
            missingId = 2131362313
            val contentContainer: FrameLayout? = ViewFinder.findChildViewById(view, 2131362313)
            if (contentContainer != null) {
                missingId = 2131363004
                // This third child is only checked for presence and is not used afterwards.
                if (ViewFinder.findChildViewById<AppCompatImageView>(view, 2131363004) != null) {
                    val root = view as ConstraintLayout

                    val contentView = createContentView(inflater, container)
                    contentView?.let {
                        contentContainer.addView(it)
                    }

                    closeButton.setOnClickListener(ClickHandler(this, 7))

                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
