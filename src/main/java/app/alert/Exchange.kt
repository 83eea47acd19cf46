package app.alert

import bytestream.Buffers
import codec.ExchangeCodec
import connection.NetworkCall
import connection.NetworkConnection
import app.stream2.RequestBodySink
import app.stream2.ResponseBodySource
import app.stream2.StreamPair
import finder.ConnectionFinder
import okhttp3.Request
import http.Response
import http.ResponseBody
import app.sheet.ResponseBuilder
import net.lorralin.ErrorCode
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketException

/**
 * The HTTP exchange role that R8 merged into AlertBuilder (OkHttp's Exchange: one request and
 * response over a codec), split out with its members as they stood there. Its connection classes
 * (NetworkCall, ExchangeCodec, ConnectionFinder, the stream wrappers) are copies of OkHttp that are
 * not built, so it stays listed with them; the app's HTTP goes through the OkHttp library.
 */
class Exchange(
    @JvmField val call: NetworkCall,
    @JvmField val finder: ConnectionFinder,
    @JvmField val codec: ExchangeCodec,
) {
    // The request is duplex (set by createRequestBody).
    @JvmField var isDuplex = false
    // A failure has been tracked for this exchange.
    @JvmField var hasFailure = false

    fun bodyComplete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            // The failure is recorded before the call is told the message finished; note
            // messageDone takes requestDone before responseDone.
            trackFailure(e)
        }
        return call.messageDone(this, requestDone, responseDone, e)
    }

    @Throws(ProtocolException::class)
    fun createRequestBody(request: Request, duplex: Boolean): RequestBodySink {
        this.isDuplex = duplex
        // The request must have a body; a null body throws here.
        val contentLength = request.body!!.contentLength()
        val rawRequestBody = codec.createRequestBody(request, contentLength)
        return RequestBodySink(this, rawRequestBody, contentLength)
    }

    @Throws(SocketException::class)
    fun newWebSocketStreams(): StreamPair {
        // Streams can be taken only once per call; a second attempt throws IllegalStateException.
        // Leaving the timeout stops the call deadline from closing a long-lived socket.
        check(!call.timeoutEarlyExit)
        call.timeoutEarlyExit = true
        call.timeout.exit()
        val connection = codec.connection()
        val socket = connection.socket!!
        val source = connection.source!!
        val sink = connection.sink!!
        // Zero disables the read timeout, so reads block until data or close.
        socket.soTimeout = 0
        // The connection is handed over to these streams and must not serve other exchanges.
        connection.noNewExchanges()
        return StreamPair(source, sink, this)
    }

    @Throws(IOException::class)
    fun openResponseBody(response: Response): ResponseBody {
        val codec = codec
        try {
            val contentType = Response.header("Content-Type", response)
            val contentLength = codec.reportedContentLength(response)
            val rawSource = codec.openResponseBodySource(response)
            val source = ResponseBodySource(this, rawSource, contentLength)
            return ResponseBody(contentType, contentLength, Buffers.buffer(source))
        } catch (e: IOException) {
            // Failures are recorded, then rethrown unchanged.
            trackFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
        try {
            val responseBuilder = codec.readResponseHeaders(expectContinue)
            if (responseBuilder != null) {
                // A null builder is passed through without an exchange attached.
                responseBuilder.exchange = this
            }
            return responseBuilder
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun trackFailure(e: IOException) {
        // Marks that a failure has been tracked for this exchange.
        hasFailure = true
        finder.trackFailure(e)
        val connection: NetworkConnection = codec.connection()
        // The connection's counters and flags are shared, so they change only under its lock.
        synchronized(connection) {
            if (e is StreamResetException) {
                if (e.errorCode == ErrorCode.REFUSED_STREAM) {
                    // The first refused stream is tolerated; the second and later ones retire the
                    // connection (count 1 passes, 2 trips).
                    if (++connection.refusedStreamCount > 1) {
                        connection.noNewExchanges = true
                        connection.routeFailureCount++
                    }
                } else if (e.errorCode != ErrorCode.CANCEL || !call.canceled) {
                    connection.noNewExchanges = true
                    connection.routeFailureCount++
                }
            } else if (connection.http2Connection == null || e is ConnectionShutdownException) {
                connection.noNewExchanges = true
                if (connection.successCount == 0) {
                    NetworkConnection.connectFailed(call.client, connection.route, e)
                    connection.routeFailureCount++
                }
            }
        }
    }
}
