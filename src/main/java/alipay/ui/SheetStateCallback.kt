/*
 * Hides the soft keyboard when the regions bottom sheet collapses or is hidden, using the dialog's
 * root view from its binding; sliding is ignored.
 */
package alipay.ui

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.masking.ViewUtils as UiHelpers

class SheetStateCallback(private val owner: AlipayRegionsDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // No-op
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Once onDestroyView has cleared the binding, the root is null and nothing happens.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            (owner.binding?.root as LinearLayout?)?.let { UiHelpers.hideKeyboard(it) }
        }
    }
}
