/*
 * An OkHttp interceptor whose behaviour is chosen by mode. Mode 0 passes requests through, and
 * mode 1 times Retrofit methods annotated with Traced using a Firebase Performance trace. Mode 2
 * gzips the bodies of requests flagged with the Use-Gzip header. Mode 3, the no-argument default,
 * records untrusted URLs through CrashReporter and rethrows. Any other mode adds a random
 * RequestId header.
 */
package app.network.interceptor

import okio.Buffer as j_2
import com.google.firebase.perf.FirebasePerformance
import app.logging.wrapClassOf
import app.storage2.TrustedUrlChecker
import app.tracing.Traced
import app.util.CrashReporter
import com.google.firebase.perf.metrics.Trace
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.UUID
import java.util.zip.GZIPOutputStream
import kz.garroro.mobile.feature_security.api.UntrustedUrlException
import okhttp3.Interceptor as F_2
import okhttp3.MultipartBody as M_2
import okhttp3.RequestBody as V_2
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody as X_2
import okhttp3.Response as Z_2
import retrofit2.Invocation
import okhttp3.Interceptor.Chain as e_2

class NetworkInterceptor(@JvmField val mode: Int) : F_2 {

  // Checks every request URL against the trusted URL checker
  constructor() : this(3)

  override fun intercept(chain: e_2): Z_2 {
    return when (mode) {
      0 -> {
        chain.proceed(chain.request())
      }
      1 -> {
        // Wraps calls annotated with Traced in a performance trace
        val request = chain.request()
        // Retrofit tags each request with an Invocation that holds the interface method, so
        // requests built elsewhere have no tag and go straight through.
        val invocation = request.tag(Invocation::class.java)
        if (invocation != null) {
          val method = invocation.method()
          if (method != null && method.isAnnotationPresent(Traced::class.java)) {
            val performance = FirebasePerformance.getInstance()
            val url = request.url.toString()
            // The trace is named by the full URL, and the finally block stops it whether proceed
            // returns or throws.
            val trace: Trace = performance.newTrace(url)
            trace.start()
            try {
              return chain.proceed(request)
            } finally {
              trace.stop()
            }
          }
        }
        chain.proceed(request)
      }
      2 -> {
        // Compresses the body of requests that ask for it with the Use-Gzip header
        val request = chain.request()
        try {
          val body = request.body
          // Multipart bodies are skipped, the header must be exactly "1", and an existing
          // Content-Encoding prevents compressing a body twice.
          if (body !is M_2 && request.header("Use-Gzip") == "1" && body != null &&
            request.header("Content-Encoding") == null
          ) {
            val builder = request.newBuilder()
            builder.header("Content-Encoding", "gzip")
            // Keeps the original method; the Use-Gzip header itself is left on the outgoing
            // request.
            builder.method(request.method, gzip(body))
            chain.proceed(builder.build())
          } else {
            chain.proceed(request)
          }
        } catch (e: Exception) {
          // On failure, the error goes to the handler from wrapClassOf and the unmodified request
          // is sent instead.
          wrapClassOf(this).onError(e)
          chain.proceed(request)
        }
      }
      3 -> {
        val request = chain.request()
        val url = request.url.toString()
        try {
          TrustedUrlChecker.checkUrl(url)
        } catch (error: UntrustedUrlException) {
          try {
            CrashReporter()
            val crashlytics = CrashReporter.crashlytics()
            crashlytics.recordException(error)
          } catch (ignored: Exception) {
            // Reporting must not hide the untrusted URL error
          }
          // Rethrowing aborts the call before anything is sent.
          throw error
        }
        chain.proceed(request)
      }
      else -> {
        val builder = chain.request().newBuilder()
        // A new UUID is generated on every pass through this interceptor.
        val requestId = UUID.randomUUID().toString()
        builder.addHeader("RequestId", requestId)
        chain.proceed(builder.build())
      }
    }
  }

  companion object {
    @JvmStatic
    fun gzip(body: X_2): V_2 {
      // Copies the whole body into a buffer, compresses it in memory and returns a new body with
      // the original content type.
      val buffer = j_2()
      body.writeTo(buffer)
      val stream = ByteArrayOutputStream()
      val gzipStream: OutputStream = GZIPOutputStream(stream)
      try {
        gzipStream.write(buffer.readByteArray(buffer.size))
        // Closing before toByteArray writes the gzip trailer; without it, the output would be
        // truncated. The second close in finally has no effect after this one and matters only
        // when write throws.
        gzipStream.close()
        val contentType = body.contentType()
        val bytes = stream.toByteArray()
        return bytes.toRequestBody(contentType)
      } finally {
        gzipStream.close()
      }
    }
  }
}
