/*
 * Reacts to the QR scan bottom sheet's state changes and ignores slide progress.
 */
package app.qr.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kz.garroro.qr.view.widget.QrScanPcmWidget

class BottomSheetStateHandler(@JvmField val widget: QrScanPcmWidget) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // Only the expanded state is handled; the flag is set before the listener is called,
            // so repeated expanded callbacks notify onClosed once while expanded stays true.
            BottomSheetBehavior.STATE_EXPANDED -> if (!widget.expanded) {
                widget.expanded = true
                widget.listener?.onClosed()
            }
        }
    }
}
