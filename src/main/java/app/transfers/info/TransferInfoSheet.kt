package app.transfers.info

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Written from app.ui.adapters.ClickHandler kind 9, which closes it through dismiss(); nothing in the
 * project tells its content yet.
 */
class TransferInfoSheet : BottomSheetDialogFragment()
