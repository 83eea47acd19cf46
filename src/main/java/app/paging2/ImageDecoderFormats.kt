package app.paging2

import capabilities.RendererCapabilityFlags
import media.MimeTypeChecks
import media.TrackFormat
import mediautil.Platform

/**
 * The media3 image decoder factory's format support that R8 merged into DelegateHolder, split
 * out as it stood there. No project file calls it, so it stays listed.
 */
class ImageDecoderFormats(var target: Any?) {

  fun supportsFormat(format: TrackFormat): Int {
    val mimeType = format.sampleMimeType
    // Only image formats are handled. AVIF needs SDK 34, HEIC and HEIF need SDK 26, and an image
    // type missing support falls through to the level-1 result.
    if (mimeType != null && MimeTypeChecks.isImage(mimeType)) {
      val sdkInt = Platform.SDK_INT
      when (format.sampleMimeType) {
        "image/avif" -> if (sdkInt >= 34) {
          return RendererCapabilityFlags.create(4, 0, 0, 0)
        }
        "image/heic", "image/heif" -> if (sdkInt >= 26) {
          return RendererCapabilityFlags.create(4, 0, 0, 0)
        }
        "image/jpeg", "image/webp", "image/bmp", "image/png" ->
          return RendererCapabilityFlags.create(4, 0, 0, 0)
      }
      return RendererCapabilityFlags.create(1, 0, 0, 0)
    }
    // Non-image formats and formats with no MIME type get the zero capability.
    return RendererCapabilityFlags.create(0, 0, 0, 0)
  }
}
