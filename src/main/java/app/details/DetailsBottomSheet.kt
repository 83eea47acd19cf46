package app.details

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Written from app.ui.adapters.ClickHandler kind 12, its close button's handler; nothing in the project tells its
 * content yet.
 */
abstract class DetailsBottomSheet : BottomSheetDialogFragment() {

    /** What the close button runs; nothing in the project tells its body. */
    abstract fun onCloseClicked()
}
