package app.sheets

import app.ui.base.applyScreenshotPolicy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the messenger's bottom sheets (comment reply, pinned message menu). Each sheet decides
 * whether it may be captured ([isScreenshotAllowed]); its own window is marked secure when it may
 * not, each time the sheet starts.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    /** Whether this sheet may be captured (screenshots, screen recording). */
    abstract fun isScreenshotAllowed(): Boolean

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { applyScreenshotPolicy(it, isScreenshotAllowed()) }
    }
}
