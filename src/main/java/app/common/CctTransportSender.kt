package app.common

import android.util.Log
import app.model16.ResponseParser
import backend.CctBackend
import capture.TransportLog
import com.google.firebase.encoders.EncodingException
import core.ActionFetcherKind
import core.BackendResponse
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import jsonwriter.EncoderConfig
import jsonwriter.JsonEncoderContext
import model.RequestBody
import request.SendRequest

/**
 * The datatransport CCT backend's send that R8 merged into DispatchingCallback (the gzipped JSON
 * request posted to the backend URL, its status, redirect and wait time read back), split out as it
 * stood there: no file hands a DispatchingCallback to the transport as its backend, so it stays listed.
 */
class CctTransportSender(@JvmField val target: Any?, @JvmField val kind: Int) : ActionFetcherKind {

    // Sends the gzipped JSON request; encoding and connection failures map to 400 and 500.
    override fun send(request: SendRequest): BackendResponse {
        // A 30 second connect timeout is fixed here, while the read timeout comes from the
        // backend.
        val backend = target as CctBackend
        val loggable = Log.isLoggable("TRuntime." + "CctTransportBackend", 4)
        val url = request.url as URL
        if (loggable) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed; a 301, 302 or 307 is handed back with its Location so the
        // caller can retry.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Streams are closed inner first, so the gzip trailer is written before the connection
            // output closes.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.encoder
                    val body = request.body as RequestBody
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as EncoderConfig
                    val context = JsonEncoderContext(writer, config.encoders, config.valueEncoders, config.defaultEncoder, config.ignoreNulls)
                    context.add(body)
                    context.finish()
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.logError("CctTransportBackend")
            return BackendResponse(400, null, 0L)
        }
        // Reading the response code is outside the try, so an IOException here reaches the caller.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Status Code: %d", responseCode)
        }
        TransportLog.logDebug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.logDebug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = connection.getHeaderField("Location")
            // A missing Location header leaves URL with null, which throws.
            return BackendResponse(responseCode, URL(headerField), 0L)
        }
        if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // The wait time comes from the parsed body and is passed on in the response.
                val waitMillis = ResponseParser.parse(BufferedReader(InputStreamReader(it))).waitMillis
                BackendResponse(responseCode, null, waitMillis)
            }
        }
    }
}
