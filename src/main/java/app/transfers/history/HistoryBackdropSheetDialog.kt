package app.transfers.history

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom sheet dialog of [HistoryDetailsBackdropDialog] (its onCreateDialog), in the theme the
 * sheet passes.
 */
internal class HistoryBackdropSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
