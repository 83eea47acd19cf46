package app.media3

import T2.b0_2
import W2.A_2
import android.graphics.Point
import z8.P_2
import z8.o0_2

/**
 * The track info factories that R8 merged into OptionsListener (media3 DefaultTrackSelector's
 * video (kind 12) and audio track info per renderer), split out as they stood there. No file builds
 * them; they stand on copies of media3 internals that are not built, so they stay listed.
 */
class TrackInfoFactory(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : o3.k_2 {
  override fun d(rendererIndex: Int, group: b0_2, support: IntArray): o0_2 {
    when (kind) {
      12 -> {
        val mixedMimeTypeSupport = (secondary as IntArray)[rendererIndex]
        val selectionParameters = primary as o3.h
        val viewportWidth = selectionParameters.e
        var maxPixelsToRetain = Int.MAX_VALUE
        // Int.MAX_VALUE in either viewport dimension means no limit. maxPixelsToRetain then stays
        // at Int.MAX_VALUE and the per-format scan is skipped.
        if (viewportWidth != Int.MAX_VALUE) {
          val viewportHeight = selectionParameters.f
          if (viewportHeight != Int.MAX_VALUE) {
            for (i in 0 until group.a) {
              val format = group.d[i]
              val width = format.s
              if (width > 0) {
                val height = format.t
                if (height > 0) {
                  val targetWidth: Int
                  val targetHeight: Int
                  // Swap the viewport when the orientation may change and the format is rotated against it
                  if (selectionParameters.g && (width > height) != (viewportWidth > viewportHeight)) {
                    targetWidth = viewportHeight
                    targetHeight = viewportWidth
                  } else {
                    targetWidth = viewportWidth
                    targetHeight = viewportHeight
                  }
                  // Comparing the two cross products decides which side of the viewport pins the
                  // fitted size. Example: a 1920x1080 format in a 1280x720 viewport gives 1382400
                  // for both, so the width is pinned at 1280.
                  val scaledByHeight = width * targetHeight
                  val scaledByWidth = height * targetWidth
                  val point = if (scaledByHeight >= scaledByWidth) {
                    Point(targetWidth, A_2.e(scaledByWidth, width))
                  } else {
                    Point(A_2.e(scaledByHeight, height), targetHeight)
                  }
                  val formatWidth = format.s
                  val pixelCount = formatWidth * height
                  // A format qualifies when it covers at least 98% of the fitted size in both
                  // axes. Example: a fitted width of 1280 needs a format width of at least 1254,
                  // since 1280 * 0.98 = 1254.4 truncates to 1254.
                  if (formatWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() &&
                      pixelCount < maxPixelsToRetain) {
                    maxPixelsToRetain = pixelCount
                  }
                }
              }
            }
          }
        }
        val builder = P_2.n()
        for (i in 0 until group.a) {
          val pixelCount = group.d[i].b()
          val isSuitableForViewport =
              maxPixelsToRetain == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelsToRetain
          builder.a(o3.m_2(rendererIndex, group, i, selectionParameters, support[i], mixedMimeTypeSupport,
              isSuitableForViewport))
        }
        return builder.i()
      }
      else -> {
        val builder = P_2.n()
        for (i in 0 until group.a) {
          val trackSupport = support[i]
          // This branch reverses the roles: secondary holds the parameters and primary holds the
          // language, which is the opposite of kind 12.
          val selectionParameters = secondary as o3.h
          val selectedAudioLanguage = primary as String?
          builder.a(o3.j_2(rendererIndex, group, i, selectionParameters, trackSupport, selectedAudioLanguage))
        }
        return builder.i()
      }
    }
  }
}
