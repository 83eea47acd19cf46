package app.details

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Written from app.ui.adapters.ClickHandler kind 12, its close button's handler; nothing in the project tells its
 * content yet.
 */
class DetailsBottomSheet : BottomSheetDialogFragment() {

    /** The close button closes the sheet (chosen from the name: the kind calls nothing else). */
    fun onCloseClicked() {
        dismiss()
    }
}
