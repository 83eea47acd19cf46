package bottomsheet

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.feature.factory.StyledBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom sheet dialog a sheet fragment shows itself in, in the fragment's theme. Kind 0 is the
 * confirm sheets' (BaseConfirmDialog): back cancels the dialog. The other kinds are the styled
 * sheets, which stand on the back stack under their own tags: back leaves through their
 * dismissSheet.
 */
class BackdropDialog(
    private val fragment: DialogFragment,
    context: Context,
    private val kind: Int = 0
) : BottomSheetDialog(context, fragment.theme) {

    @Deprecated("Deprecated in ComponentDialog")
    override fun onBackPressed() {
        when (kind) {
            0 -> super.onBackPressed()
            else -> (fragment as StyledBottomSheetFragment).dismissSheet()
        }
    }
}
