package app.media3

import kotlinx.coroutines.CoroutineScope
import B0.u_2
import T2.g0_2
import T2.o_2
import T2.q_2
import T2.s_2
import W2.A_2
import W2.j_2
import W2.k_2
import W2.r_2
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import androidx.media3.common.ParserException
import androidx.media3.datasource.FileDataSource.FileDataSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidContentTypeException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.AudioSink.InitializationException
import androidx.media3.exoplayer.audio.AudioSink.WriteException
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager.MissingSchemeDataException
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.transformer.ExportException
import app.dispatch4.B_2
import c3.e_2
import c3.g_2
import app.task3.Z_2
import export.ExportListener
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import kotlin.coroutines.Continuation
import videoexport.ExportFailedTask
import videoexport.VideoExportFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * The media3 listener-set events that R8 merged into OptionsListener (MediaMetricsListener's
 * load-format event (kind 2) and its per-batch onEvents, and the Transformer's error event to its
 * export listeners), split out as they stood there. No file builds them; they stand on copies of
 * media3 internals that are not built, so they stay listed.
 */
class MediaMetricsListener(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : k_2, j_2 {
  override fun invoke(listener: Any?) {
    val second = secondary
    val first = primary
    when (kind) {
      2 -> {
        val metrics = listener as c3.i_2
        val eventTime = first as c3.a_2
        val mediaPeriodId = eventTime.d
        if (mediaPeriodId != null) {
          val loadEvent = second as l3.u_2
          // A load event with a media period is assumed to carry a format, and a null format
          // throws here.
          val format = loadEvent.c!!
          val sessionId = metrics.b.c(eventTime.b, mediaPeriodId)
          val pendingFormat = A9.b_2(format, loadEvent.d, sessionId)
          // Track types 0 and 2 share slot o. Any type other than 0 to 3 is ignored.
          when (loadEvent.b) {
            0, 2 -> metrics.o = pendingFormat
            1 -> metrics.p = pendingFormat
            3 -> metrics.q = pendingFormat
          }
        }
      }
      else -> {
        val exportListener = listener as ExportListener
        val transformer = first as Z_2
        Objects.requireNonNull(transformer.q)
        transformer.n.a()
        val exception: Throwable = second as ExportException
        when (exportListener.kind) {
          0 -> {
            // The continuation is resumed with the export's cause when it has one, and with a
            // generic exception otherwise.
            val cause = exception.cause
            val error = cause ?: Exception("Transformer.Listener onError")
            @Suppress("UNCHECKED_CAST")
            (exportListener.target as Continuation<Any?>).resumeWith(Result.failure(error))
          }
          else -> {
            val fragment = exportListener.target as VideoExportFragment
            val videoUri = fragment.videoUri
            // Launching in the view lifecycle scope means the failure task is cancelled once the
            // fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = ExportFailedTask(null, videoUri, fragment) as suspend CoroutineScope.() -> Unit)
          }
        }
      }
    }
  }

  override fun a(listener: Any?, events: q_2) {
    val collector = primary as c3.d_2
    val player = secondary as B_2
    val metrics = listener as c3.i_2
    val eventTimes = collector.p
    // Every id in the event set must already have an event time in collector.p. A missing one
    // fails the cast to c3.a_2 here, before the empty-set return below.
    val eventTimeById = SparseArray<c3.a_2>(events.a.size())
    for (i in 0 until events.a.size()) {
      val eventId = events.a(i)
      val eventTime = eventTimes.get(eventId) as c3.a_2
      eventTimeById.append(eventId, eventTime)
    }
    if (events.a.size() == 0) {
      return
    }
    for (i in 0 until events.a.size()) {
      val eventId = events.a(i)
      val eventTime = eventTimeById.get(eventId)!!
      if (eventId == 0) {
        val manager = metrics.b
        synchronized(manager) {
          Objects.requireNonNull(manager.d)
          val previousTimeline = manager.e
          manager.e = eventTime.b
          val iterator = manager.c.values.iterator()
          while (iterator.hasNext()) {
            val session = iterator.next() as e_2
            // A session survives a timeline change only when b(...) accepts the old and new
            // timelines and a(eventTime) is false. Every other session is dropped.
            if (session.b(previousTimeline, manager.e) && !session.a(eventTime)) {
              continue
            }
            iterator.remove()
            // The listener hears only about sessions with e set. The current session goes through
            // manager.a before it is removed.
            if (session.e) {
              if (session.a == manager.f) {
                manager.a(session)
              }
              manager.d.d(eventTime, session.a)
            }
          }
          manager.d(eventTime)
        }
      } else if (eventId == 11) {
        val manager = metrics.b
        val discontinuityReason = metrics.k
        synchronized(manager) {
          Objects.requireNonNull(manager.d)
          val isAutoTransition = discontinuityReason == 0
          val iterator = manager.c.values.iterator()
          while (iterator.hasNext()) {
            val session = iterator.next() as e_2
            if (session.a(eventTime)) {
              iterator.remove()
              if (session.e) {
                val isCurrentSession = session.a == manager.f
                if (isAutoTransition && isCurrentSession) {
                  session.f
                }
                if (isCurrentSession) {
                  manager.a(session)
                }
                manager.d.d(eventTime, session.a)
              }
            }
          }
          manager.d(eventTime)
        }
      } else {
        metrics.b.e(eventTime)
      }
    }
    // One timestamp is shared by every event reported in this batch. Time since creation is
    // measured from metrics.d.
    val elapsedRealtime = SystemClock.elapsedRealtime()
    if (events.a.get(0)) {
      val eventTime = eventTimeById.get(0)!!
      if (metrics.j != null) {
        metrics.c(eventTime.b, eventTime.d)
      }
    }
    if (events.a.get(2) && metrics.j != null) {
      val groups = player.W().a.listIterator(0)
      var drmInitData: o_2? = null
      // The search stops at the first selected track, in group order, whose format carries DRM
      // init data.
      search@ while (groups.hasNext()) {
        val group = groups.next() as g0_2
        for (i in 0 until group.a) {
          if (group.e[i]) {
            drmInitData = group.b.d[i].q
            if (drmInitData != null) {
              break@search
            }
          }
        }
      }
      if (drmInitData != null) {
        val builder = metrics.j as PlaybackMetrics.Builder
        // The default of 1 stands when no scheme UUID matches. Otherwise the first matching scheme
        // decides.
        var drmType = 1
        for (i in 0 until drmInitData.i) {
          val uuid = drmInitData.c[i].d
          if (uuid == T2.h.d) {
            drmType = 3
            break
          } else if (uuid == T2.h.e) {
            drmType = 2
            break
          } else if (uuid == T2.h.c) {
            drmType = 6
            break
          }
        }
        g_2.m(builder, drmType)
      }
    }
    if (events.a.get(1011)) {
      // This counts the batches that contain event 1011.
      metrics.z++
    }
    // A pending error is reported exactly once. Clearing n afterwards keeps the same error from
    // being sent again on the next event batch.
    val error = metrics.n
    if (error != null) {
      val isManifestError = metrics.v == 4
      val errorCode = error.c
      val errorInfo: u_2
      if (errorCode == 1001) {
        errorInfo = u_2(20, 0)
      } else {
        val isRendererError: Boolean
        val rendererFormatSupport: Int
        if (error is ExoPlaybackException) {
          isRendererError = error.e == 1
          rendererFormatSupport = error.w
        } else {
          isRendererError = false
          rendererFormatSupport = 0
        }
        val cause = error.cause!!
        if (cause is IOException) {
          if (cause is InvalidResponseCodeException) {
            errorInfo = u_2(5, cause.i)
          } else if (cause !is InvalidContentTypeException && cause !is ParserException) {
            val isHttpError = cause is HttpDataSourceException
            if (!isHttpError && cause !is UdpDataSourceException) {
              if (errorCode == 1002) {
                errorInfo = u_2(21, 0)
              } else if (cause is DrmSessionException) {
                val drmCause = cause.cause!!
                val sdkInt = A_2.a
                // MediaDrmStateException and ErrnoException only exist from API 21, and
                // MediaDrmResetException from API 23. The sdk guards keep older devices from
                // touching these classes.
                if (sdkInt >= 21 && drmCause is MediaDrm.MediaDrmStateException) {
                  val subErrorCode = A_2.s(drmCause.diagnosticInfo)
                  val drmErrorCode = when (A_2.r(subErrorCode)) {
                    6002 -> 24
                    6003 -> 28
                    6004 -> 25
                    6005 -> 26
                    else -> 27
                  }
                  errorInfo = u_2(drmErrorCode, subErrorCode)
                } else if (sdkInt >= 23 && drmCause is MediaDrmResetException) {
                  errorInfo = u_2(27, 0)
                } else if (drmCause is NotProvisionedException) {
                  errorInfo = u_2(24, 0)
                } else if (drmCause is DeniedByServerException) {
                  errorInfo = u_2(29, 0)
                } else if (drmCause is UnsupportedDrmException) {
                  errorInfo = u_2(23, 0)
                } else if (drmCause is MissingSchemeDataException) {
                  errorInfo = u_2(28, 0)
                } else {
                  errorInfo = u_2(30, 0)
                }
              } else if (cause is FileDataSourceException && cause.cause is FileNotFoundException) {
                val fileCause = cause.cause!!
                val osCause = fileCause.cause
                if (A_2.a >= 21 && osCause is ErrnoException && osCause.errno == OsConstants.EACCES) {
                  errorInfo = u_2(32, 0)
                } else {
                  errorInfo = u_2(31, 0)
                }
              } else {
                errorInfo = u_2(9, 0)
              }
            } else if (r_2.f(metrics.a).g() == 1) {
              errorInfo = u_2(3, 0)
            } else {
              val networkCause = cause.cause
              if (networkCause is UnknownHostException) {
                errorInfo = u_2(6, 0)
              } else if (networkCause is SocketTimeoutException) {
                errorInfo = u_2(7, 0)
              } else if (isHttpError && (cause as HttpDataSourceException).e == 1) {
                errorInfo = u_2(4, 0)
              } else {
                errorInfo = u_2(8, 0)
              }
            }
          } else {
            errorInfo = u_2(if (isManifestError) 10 else 11, 0)
          }
        } else {
          if (isRendererError && (rendererFormatSupport == 0 || rendererFormatSupport == 1)) {
            errorInfo = u_2(35, 0)
          } else if (isRendererError && rendererFormatSupport == 3) {
            errorInfo = u_2(15, 0)
          } else if (isRendererError && rendererFormatSupport == 2) {
            errorInfo = u_2(23, 0)
          } else if (cause is DecoderInitializationException) {
            errorInfo = u_2(13, A_2.s(cause.i))
          } else if (cause is MediaCodecDecoderException) {
            errorInfo = u_2(14, cause.c)
          } else if (cause is OutOfMemoryError) {
            errorInfo = u_2(14, 0)
          } else if (cause is InitializationException) {
            errorInfo = u_2(17, cause.c)
          } else if (cause is WriteException) {
            errorInfo = u_2(18, cause.c)
          } else if (cause is MediaCodec.CryptoException) {
            val cryptoErrorCode = cause.errorCode
            val drmErrorCode = when (A_2.r(cryptoErrorCode)) {
              6002 -> 24
              6003 -> 28
              6004 -> 25
              6005 -> 26
              else -> 27
            }
            errorInfo = u_2(drmErrorCode, cryptoErrorCode)
          } else {
            errorInfo = u_2(22, 0)
          }
        }
      }
      metrics.c.reportPlaybackErrorEvent(c3.h.f().setTimeSinceCreatedMillis(elapsedRealtime - metrics.d)
          .setErrorCode(errorInfo.a).setSubErrorCode(errorInfo.b).setException(error).build())
      metrics.A = true
      metrics.n = null
    }
    // When the new tracks contain some types, each type that is absent has its last reported
    // format cleared and reported as null.
    if (events.a.get(2)) {
      val tracks = player.W()
      val hasVideo = tracks.a(2)
      val hasAudio = tracks.a(1)
      val hasText = tracks.a(3)
      if (hasVideo || hasAudio || hasText) {
        if (!hasVideo && !A_2.a(metrics.r, null)) {
          val reason = if (metrics.r == null) 1 else 0
          metrics.r = null
          metrics.e(1, elapsedRealtime, null, reason)
        }
        if (!hasAudio && !A_2.a(metrics.s, null)) {
          val reason = if (metrics.s == null) 1 else 0
          metrics.s = null
          metrics.e(0, elapsedRealtime, null, reason)
        }
        if (!hasText && !A_2.a(metrics.t, null)) {
          val reason = if (metrics.t == null) 1 else 0
          metrics.t = null
          metrics.e(2, elapsedRealtime, null, reason)
        }
      }
    }
    if (metrics.a(metrics.o)) {
      val pendingVideo = metrics.o
      val format = pendingVideo.i as s_2
      // A pending format without a known t (-1) stays pending until a later batch. Audio and text
      // are consumed unconditionally.
      if (format.t != -1) {
        val selectionReason = pendingVideo.d
        if (!A_2.a(metrics.r, format)) {
          // The reason is forced to 1 only for the first format of a type whose selection reason
          // is 0.
          val reason = if (metrics.r == null && selectionReason == 0) 1 else selectionReason
          metrics.r = format
          metrics.e(1, elapsedRealtime, format, reason)
        }
        metrics.o = null
      }
    }
    if (metrics.a(metrics.p)) {
      val pendingAudio = metrics.p
      val format = pendingAudio.i as s_2
      val selectionReason = pendingAudio.d
      if (!A_2.a(metrics.s, format)) {
        val reason = if (metrics.s == null && selectionReason == 0) 1 else selectionReason
        metrics.s = format
        metrics.e(0, elapsedRealtime, format, reason)
      }
      metrics.p = null
    }
    if (metrics.a(metrics.q)) {
      val pendingText = metrics.q
      val format = pendingText.i as s_2
      val selectionReason = pendingText.d
      if (!A_2.a(metrics.t, format)) {
        val reason = if (metrics.t == null && selectionReason == 0) 1 else selectionReason
        metrics.t = format
        metrics.e(2, elapsedRealtime, format, reason)
      }
      metrics.q = null
    }
    // Maps the device network type to the PlaybackMetrics network type
    val networkType = when (r_2.f(metrics.a).g()) {
      0 -> 0
      1 -> 9
      2 -> 2
      3 -> 4
      4 -> 5
      5 -> 6
      7 -> 3
      9 -> 8
      10 -> 7
      else -> 1
    }
    // A network event is sent only on change, so repeated batches with the same network type stay
    // silent.
    if (networkType != metrics.m) {
      metrics.m = networkType
      metrics.c.reportNetworkEvent(c3.h.e().setNetworkType(networkType)
          .setTimeSinceCreatedMillis(elapsedRealtime - metrics.d).build())
    }
    if (player.a0() != 2) {
      metrics.u = false
    }
    player.v0()
    if (player.g1.f == null) {
      metrics.w = false
    } else if (events.a.get(10)) {
      metrics.w = true
    }
    val playbackState = player.a0()
    val state: Int
    // The checks run in priority order: u, then w, then the player state. State 1 maps to 12 only
    // after some state has been recorded; any other unlisted state keeps the last one.
    if (metrics.u) {
      state = 5
    } else if (metrics.w) {
      state = 13
    } else if (playbackState == 4) {
      state = 11
    } else if (playbackState == 2) {
      val lastState = metrics.l
      if (lastState != 0 && lastState != 2 && lastState != 12) {
        if (!player.Z()) {
          state = 7
        } else {
          player.v0()
          state = if (player.g1.n == 0) 6 else 10
        }
      } else {
        state = 2
      }
    } else if (playbackState != 3) {
      state = if (playbackState == 1 && metrics.l != 0) 12 else metrics.l
    } else if (!player.Z()) {
      state = 4
    } else {
      player.v0()
      state = if (player.g1.n != 0) 9 else 3
    }
    // A state event goes out only when the derived state differs from the last one reported, and
    // the change also sets A.
    if (metrics.l != state) {
      metrics.l = state
      metrics.A = true
      metrics.c.reportPlaybackStateEvent(c3.h.h().setState(metrics.l)
          .setTimeSinceCreatedMillis(elapsedRealtime - metrics.d).build())
    }
    if (events.a.get(1028)) {
      // Here the current session is finished first, and then every session is removed. The
      // listener is told about each session that has e set.
      val manager = metrics.b
      val eventTime = eventTimeById.get(1028)!!
      synchronized(manager) {
        val currentSessionId = manager.f
        if (currentSessionId != null) {
          val currentSession = manager.c[currentSessionId] as e_2
          manager.a(currentSession)
        }
        val iterator = manager.c.values.iterator()
        while (iterator.hasNext()) {
          val session = iterator.next() as e_2
          iterator.remove()
          if (session.e) {
            val sessionListener = manager.d
            if (sessionListener != null) {
              sessionListener.d(eventTime, session.a)
            }
          }
        }
      }
    }
  }
}
