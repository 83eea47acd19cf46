/*
 * Bottom-sheet callback for an ad widget: sliding is ignored, and on reaching the expanded state
 * it marks the widget expanded and sends OnAdWidgetViewed to the view model of the widget's
 * QrScanFragment host.
 */
package app.ad.sheet

import android.view.View
import app.qr.flow.QrScanFragment
import scanqr.OnAdWidgetViewed
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kz.garroro.mobile.qr2.presentation.ui.ad.AdWidget

internal class AdBottomSheetCallback(val widget: AdWidget) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Reports the first expansion of the ad sheet only once per widget
        if (newState == BottomSheetBehavior.STATE_EXPANDED && !widget.isExpanded) {
            // Set before the host check, so a null host still uses up the one report.
            widget.isExpanded = true
            val host = widget.host
            if (host != null) {
                (host as QrScanFragment).viewModel.onIntent(OnAdWidgetViewed)
            }
        }
    }
}
