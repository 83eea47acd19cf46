package app.entrance.sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Written from app.ui.adapters.ClickHandler kind 16, which closes it through dismiss(); nothing in the
 * project tells its content yet.
 */
class EntranceInfoSheet : BottomSheetDialogFragment()
