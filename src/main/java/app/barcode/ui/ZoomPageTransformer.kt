/*
 * Scales ViewPager2 pages vertically by their offset from center.
 */
package app.barcode.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2.PageTransformer

class ZoomPageTransformer : PageTransformer {
    override fun transformPage(page: View, f: Float) {
        val f2 = 0.15f
        // The scale is 1.0 at offset 0 and 0.85 at offset ±1.
        val scale = 0.85f + f2 * (1f - Math.abs(f))
        page.scaleY = scale
    }
}
