/*
 * An OkHttp interceptor that signs outgoing requests. It picks a signature type from a per-URL
 * cache, from the AccountType annotation on the Retrofit method, or from a RequestState tag. It
 * then signs the url, time, x- headers and body with the keyring and adds the signature headers.
 * Errors are logged and the request proceeds unsigned.
 */
package signing

import app.appsettings.updater.AppConfigManager
import extensions.wrapClassOf
import app.net.headers.DepsProvider
import app.kid.ResponseMapper
import app.lambda.KeyringManager
import app.util.date.formatDate
import compat.anyMatches
import keyring.println
import network.AccountType
import http.RequestState
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import retrofit2.Invocation
import java.util.Date

class DepsInterceptor(private val depsProvider: DepsProvider) : Interceptor {
    /**
     * Keyed by full URL string and filled only from annotation lookups, so tag-based types are
     * never cached.
     */
    private val signatureTypeCache = LinkedHashMap<String, AccountType>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val newBuilder = request.newBuilder()
        val url = request.url.toString()
        val req = signatureTypeCache[url]?.signatureType()
            ?: request.tag(Invocation::class.java)?.method()?.getAnnotation(AccountType::class.java)
                ?.also {
                    signatureTypeCache[url] = it
                }?.signatureType()
            ?: request.tag() as? RequestState

        // With no signature type, the request passes through unchanged.
        req?.let {
            try {
                // The X-SV header selects the signing version and defaults to 1; a non-numeric
                // value throws and is caught below.
                val version = request.header("X-SV")
                buildSignHeaders(
                    request,
                    it,
                    version?.toInt() ?: 1
                ).forEach { pair ->
                    newBuilder.addHeader(pair.first, pair.second)
                }
            } catch (e: Exception) {
                wrapClassOf().onError(e)
            }
        }
        // Headers are added, not set, so same-named headers already on the request remain
        // alongside them.
        return chain.proceed(newBuilder.build())
    }

    fun buildSignHeaders(
        request: Request,
        signatureType: RequestState,
        signVersion: Int
    ): List<Pair<String, String>> {
        val headers = mutableMapOf<String, String>()
        val status = depsProvider.configProvider.invoke()
        // The lowercased URL becomes a signed "url" entry only when the httpClient feature check
        // matches.
        if (status.getFeatures("httpClient").anyMatches(ResponseMapper(0))) {
            val url = request.url.toString().lowercase()
            headers["url"] = url
        }
        // x-time
        val timeLabel = "X-Time".lowercase()
        val timeHeader = timeLabel to Date().formatDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        headers[timeHeader.first] = timeHeader.second
        // x-headers with non-blank values, appended after the url and time entries
        val xHeaders: List<Pair<String, String>> = (headers + request.headers.map {
            it.first.lowercase() to it.second
        }.toMap().filter {
            it.key.lowercase().startsWith("x-") && it.value.isNotBlank()
        }).toList()

        // body
        val body = request.body
        val bodyString = if (body is MultipartBody) {
            // only the part carrying checkPhotoDto is signed
            fun calc(): String? {
                for (part in body.parts) {
                    // A part without headers ends the search, leaving no body in the signed text.
                    val partHeaders = part.headers ?: return null
                    if (partHeaders.any { it.second.contains("checkPhotoDto") }) {
                        val prt = Buffer().let { part.body.writeTo(it); it }.readUtf8()
                        return prt.also { it.println() }
                    }
                }
                return null
            }
            calc()
        } else {
            // A null body yields "", so the signed text still ends with a newline.
            Buffer().let { body?.writeTo(it); it }.readUtf8()
        }
        val header = runCatching {
            // For example, entries x-time=T and x-id=5 give "x-time:T\nx-id:5".
            xHeaders.map { "${it.first}:${it.second}" }.joinToString("\n")
        }.getOrNull()

        val signParam = "$header${bodyString?.let { "\n$it" } ?: ""}".also {
            it.println(signatureType)
        }

        val keyring = depsProvider.keyringProvider.invoke()
        val signature = when (signVersion) {
            // Version 1 signs bytes after turning escaped "\/" into "/"; any other version signs
            // the raw text.
            1 -> keyring?.sign(
                signParam.replace("\\/", "/").toByteArray(),
                signatureType
            )
            else -> keyring?.signText(signParam, signatureType)
        }

        return if (signature != null) {
            buildList {
                add(Pair("x-sign", signature))
                // X-SH lists the signed header names comma-separated, in the same order as the
                // signed lines.
                add("X-SH" to xHeaders.map { it.first }.joinToString(","))
                add(timeHeader)
            }
        } else {
            emptyList()
        }
    }
}
