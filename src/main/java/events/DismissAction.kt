package events

import app.barcode.ui.ScreenshotDialog
import app.parcel.factory.BillDetailsFragmentNew

/**
 * Dismiss callback of the bill details highlight overlay ([kind] 12, as BillDetailsFragmentNew.onResume
 * passes it): pops the overlay that the fragment added through the flow manager, as the other
 * overlay screens do on dismiss.
 */
class DismissAction(
    val kind: Int,
    val fragment: BillDetailsFragmentNew,
    val dialog: ScreenshotDialog
) : () -> Unit {

    override fun invoke() {
        fragment.flow?.popLast()
    }
}
