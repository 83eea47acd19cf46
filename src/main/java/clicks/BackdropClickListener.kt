package clicks

import android.view.View
import app.feature.factory.StyledBottomSheetFragment

/**
 * Click listener of a styled backdrop's own button. [kind] is the case number the backdrop creates
 * it with (13: NfcScanCardBackdrop's cancel button, which closes the sheet the way a back press
 * does in its BackdropDialog).
 */
class BackdropClickListener(
    private val backdrop: StyledBottomSheetFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            13 -> backdrop.dismissSheet()
        }
    }
}
