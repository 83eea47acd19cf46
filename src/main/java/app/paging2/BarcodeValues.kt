package app.paging2

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import barcodes.BarcodeSource

/**
 * The ML Kit barcode source that R8 merged into DelegateHolder (format, bounds, raw value, value
 * type and corner points of the barcode in target), split out as it stood there. No project file
 * builds DelegateHolder over a barcode, so it stays listed.
 */
class BarcodeValues(var target: Any?) : BarcodeSource {

  override fun getFormat(): Int {
    return (target as zzyb).zza()
  }

  override fun getBoundingBox(): Rect? {
    val points = (target as zzyb).zzo()
    if (points != null) {
      // The bounds start at the opposite extremes so the first point sets all four edges.
      var right = Int.MIN_VALUE
      var left = Int.MAX_VALUE
      var top = Int.MAX_VALUE
      var bottom = Int.MIN_VALUE
      for (point in points) {
        left = Math.min(left, point.x)
        right = Math.max(right, point.x)
        top = Math.min(top, point.y)
        bottom = Math.max(bottom, point.y)
      }
      return Rect(left, top, right, bottom)
    }
    return null
  }

  override fun getRawValue(): String? {
    return (target as zzyb).zzm()
  }

  override fun getValueType(): Int {
    return (target as zzyb).zzb()
  }

  override fun getCornerPoints(): Array<Point>? {
    return (target as zzyb).zzo()
  }
}
