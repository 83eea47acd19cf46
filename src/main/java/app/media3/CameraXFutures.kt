package app.media3

import B.T_2
import B.f0_2
import F.l_2
import F.n_2
import P1.i_2
import android.content.Context
import android.os.SystemClock
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import app.task3.L_2
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import app.screen.J_2
import app.screen.X_2
import app.util3.i0_2

/**
 * The CameraX future callbacks that R8 merged into OptionsListener (CallbackToFutureAdapter
 * resolvers for the screen-flash start, CameraX init and surface recreation; the AsyncFunctions
 * that open a capture session or wait on the screen flash), split out as they stood there. No file
 * builds them (kinds 14, 15, 16 and 20 or a surface request); they stand on CameraX copies that
 * are not built, so they stay listed.
 */
class CameraXFutures(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : i_2, F.a_2 {
  override fun k(completer: P1.h): Any {
    when (kind) {
      15 -> {
        val session = primary as J_2
        val executor = Q4.s_2.I()
        val reference = secondary as AtomicReference<*>
        executor.execute(L_2(9, session, reference, completer))
        return "OnScreenFlashStart"
      }
      20 -> {
        val cameraX = primary as z.p_2
        // Elapsed time is read on the calling thread before the init task is queued on cameraX.d.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val context = secondary as Context
        val executor: Executor = cameraX.d
        executor.execute(z.o_2(cameraX, context, executor, 1, completer, elapsedRealtime))
        return "CameraX initInternal"
      }
      else -> {
        val request = primary as i0_2
        @Suppress("UNCHECKED_CAST")
        (secondary as AtomicReference<Any?>).set(completer)
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
      }
    }
  }

  override fun apply(input: Any?): D8.w_2 {
    when (kind) {
      14 -> {
        val session = primary as X_2
        session.a()
        (secondary as f0_2).a()
        return session.m()
      }
      16 -> {
        val session = primary as J_2
        // The timeout is 3 seconds, which is 3000 ms.
        val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
        val completer = secondary as P1.k_2
        val executor = session.c
        return a.a_2.i0(F.h(completer, executor, timeoutMillis, 0))
      }
      else -> {
        val surfaces = input as List<*>
        Objects.toString(surfaces)
        val future: D8.w_2
        // An empty surface list fails the future with IllegalArgumentException instead of opening
        // a session.
        if (surfaces.isEmpty()) {
          future = n_2(IllegalArgumentException("Unable to open capture session without surfaces"), 1)
        } else if (surfaces.contains(null)) {
          // The index of the first null entry picks the matching deferrable surface from
          // secondary, so both lists must be in the same order.
          val index = surfaces.indexOf(null)
          val surface = (secondary as ArrayList<*>)[index] as T_2
          future = n_2(SurfaceClosedException(surface, "Surface closed"), 1)
        } else {
          future = l_2.e(surfaces)
        }
        return future
      }
    }
  }
}
