package app.paging2

import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.decoder.CryptoConfig
import drmevents.DrmEventDispatcher
import drmsession.DrmSessionSource
import java.util.UUID
import media.MediaConstants

/**
 * The media3 error-state DRM session that R8 merged into DelegateHolder (state 1, the error in
 * target, no crypto config, the nil scheme), split out as it stood there. No project file builds
 * DelegateHolder over a DRM error, so it stays listed.
 */
class ErrorStateDrmSession(var target: Any?) : DrmSessionSource {

  fun getError(): DrmSession.DrmSessionException {
    return (target as DrmSession.DrmSessionException)
  }

  fun invoke(): CryptoConfig? {
    return null
  }

  fun canHandle(title: String): Boolean = false

  fun getCorner(): Int {
    return 1
  }

  fun getSchemeUuid(): UUID {
    return MediaConstants.NIL_UUID
  }

  fun acquire(dispatcher: DrmEventDispatcher?) {}

  fun release(dispatcher: DrmEventDispatcher?) {}
}
