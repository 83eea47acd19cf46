package app.callback3

import android.graphics.Point
import android.graphics.Rect
import barcode2.CodeResult
import com.google.android.gms.internal.mlkit_vision_barcode.zzu

/**
 * ML Kit's barcode wrapper that R8 merged into AppComponent (format, raw value, value type, corner points and
 * their bounding box read from the detector's barcode parcel), split out as it stood there. No file builds it;
 * ML Kit's scanner wraps its own results.
 */
class BarcodeSource(@JvmField val c: Int, @JvmField var d: Any?) : CodeResult {

    override fun getFormat(): Int {
        return (d as zzu).zza
    }

    override fun getBoundingBox(): Rect? {
        val barcode = d as zzu
        // Returns null when there are no corner points. Example: points (1,5) and (4,2) give
        // Rect(1, 2, 4, 5). An empty array leaves left and top at Int.MAX_VALUE and right and
        // bottom at Int.MIN_VALUE.
        if (barcode.zze != null) {
            var i = 0
            var right = Int.MIN_VALUE
            var left = Int.MAX_VALUE
            var top = Int.MAX_VALUE
            var bottom = Int.MIN_VALUE
            while (true) {
                val points = barcode.zze
                if (i >= points.size) {
                    return Rect(left, top, right, bottom)
                }
                val point: Point = points[i]
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
                i++
            }
        }
        return null
    }

    override fun getRawValue(): String? {
        return (d as zzu).zzb
    }

    override fun getValueType(): Int {
        return (d as zzu).zzd
    }

    override fun getCornerPoints(): Array<Point>? {
        return (d as zzu).zze
    }
}
