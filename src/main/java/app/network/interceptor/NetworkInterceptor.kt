package app.network.interceptor

import B.h0_2
import EL.j_2
import F9.c_2
import O8.h
import P9.f_2
import app.log.Logger2
import app.storage2.TrustedUrlChecker
import app.tracing.Traced
import app.util.CrashReporter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import fa.b_2
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.Collections
import java.util.UUID
import java.util.zip.GZIPOutputStream
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import app.sheet.F_2
import app.sheet.M_2
import app.sheet.V_2
import app.sheet.W_2
import app.sheet.X_2
import app.sheet.Z_2
import retrofit2.Invocation
import uL.e_2

/**
 * Mode picks the behaviour; each mode passes the request on exactly once, except mode 3 on an
 * untrusted URL.
 */
class NetworkInterceptor(@JvmField val mode: Int) : F_2 {

  // Checks every request URL against the trusted URL checker
  constructor() : this(3)

  override fun a(chain: e_2): Z_2 {
    return when (mode) {
      0 -> {
        // Passes the request through unchanged.
        chain.b(chain.e)
      }
      1 -> {
        // Wraps calls annotated with Traced in a performance trace
        val request = chain.e
        val invocation = request.c(Invocation::class.java) as Invocation?
        if (invocation != null) {
          val method = invocation.method()
          // Only methods marked Traced are timed; the trace stops even when the call throws.
          if (method != null && method.isAnnotationPresent(Traced::class.java)) {
            h.c().b(c_2::class.java) as c_2
            val url = request.a.i
            val trace = Trace(url, f_2.p0, b_2(21), G9.c_2.a(), GaugeManager.getInstance())
            trace.start()
            try {
              return chain.b(request)
            } finally {
              trace.stop()
            }
          }
        }
        chain.b(request)
      }
      2 -> {
        // Compresses the body of requests that ask for it with the Use-Gzip header
        val request = chain.e
        try {
          val body = request.d
          // Skips bodies already of type M_2, missing bodies, and requests that already carry a
          // Content-Encoding, so nothing is compressed twice.
          if (body !is M_2 && request.a("Use-Gzip") == "1" && body != null &&
            request.a("Content-Encoding") == null
          ) {
            val builder = request.b()
            builder.c("Content-Encoding", "gzip")
            builder.e(request.b, gzip(body))
            chain.b(builder.b())
          } else {
            chain.b(request)
          }
        } catch (e: Exception) {
          Logger2.of(this).error(e)
          chain.b(request)
        }
      }
      3 -> {
        val request = chain.e
        val url = request.a.i
        try {
          TrustedUrlChecker.check(url)
        } catch (error: UntrustedUrlException) {
          try {
            CrashReporter()
            val crashlytics = CrashReporter.crashlytics()
            val map = Collections.emptyMap<Any, Any>()
            val core = crashlytics.a
            core.o.a.a(h0_2(25, core, error, map))
          } catch (ignored: Exception) {
            // Reporting must not hide the untrusted URL error
          }
          // The request is never sent when the URL check fails; the error reaches the caller.
          throw error
        }
        chain.b(request)
      }
      else -> {
        val builder = chain.e.b()
        val requestId = UUID.randomUUID().toString()
        // A new random id is added to every request.
        builder.a("RequestId", requestId)
        chain.b(builder.b())
      }
    }
  }

  companion object {
    @JvmStatic
    fun gzip(body: X_2): V_2 {
      val buffer = j_2()
      body.writeTo(buffer)
      val stream = ByteArrayOutputStream()
      val gzipStream: OutputStream = GZIPOutputStream(stream)
      try {
        gzipStream.write(buffer.h0(buffer.d))
        // Closing finishes the gzip trailer, so the bytes are complete only after this; the second
        // close in finally is harmless.
        gzipStream.close()
        val companion = X_2.Companion
        val contentType = body.contentType()
        val bytes = stream.toByteArray()
        return W_2.c(companion, contentType, bytes, 0, 12)
      } finally {
        gzipStream.close()
      }
    }
  }
}
