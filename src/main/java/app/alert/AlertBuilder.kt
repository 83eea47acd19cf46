package app.alert

import app.image3.BundleUtils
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
import media.PlaybackClock
import media.StandaloneClock
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import playback.PlaybackSettings
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketException

/**
 * Builder for alert dialogs
 *
 * The same fields also back the HTTP exchange members and the playback clock members.
 */
class AlertBuilder : PlaybackClock {
    // exchange: duplex request; clock: the standalone clock is in use
    @JvmField var cancelable = false
    // exchange: the call; clock: the standalone clock
    @JvmField var title: Any? = null
    // exchange: the connection finder
    @JvmField var description: Any? = null
    // exchange: the codec
    @JvmField var layout: Any? = null
    // clock: the renderer clock
    @JvmField var buttons: Any? = null
    // exchange: a failure has been tracked
    @JvmField var visible = false

    /**
     * Default alert state: default layout, empty button list, visible. build() casts these fields,
     * so only this constructor makes it usable.
     */
    constructor() {
        layout = FieldType.DEFAULT
        buttons = ArrayList<AlertButton>()
        visible = true
    }

    /**
     * Leaves every field at its default; the exchange or clock fields must be assigned before any
     * member that casts them runs.
     */
    constructor(variant: Int)

    companion object {
        /**
         * Add single button to alert
         */
        @JvmStatic
        fun addButton(builder: AlertBuilder, buttonBlock: () -> AlertButton) {
            // The block runs once. The cast needs a builder made by the no-arg constructor; a null
            // buttons list makes it throw.
            val button = buttonBlock.invoke()
            (builder.buttons as ArrayList<AlertButton>).add(button)
        }
    }

    /**
     * Set title for alert
     */
    fun setTitle(titleBlock: () -> String) {
        this.title = titleBlock.invoke()
    }

    /**
     * Set description for alert
     */
    fun setDescription(descriptionBlock: () -> String) {
        this.description = descriptionBlock.invoke()
    }

    /**
     * Add buttons to alert
     */
    fun addButtons(buttonsBlock: () -> List<AlertButton>) {
        (buttons as ArrayList<AlertButton>).addAll(buttonsBlock.invoke())
    }

    /**
     * Set alert cancelable
     */
    fun setCancelable(cancelableBlock: () -> Boolean) {
        this.cancelable = cancelableBlock.invoke()
    }

    /**
     * Build alert
     */
    fun build(requestKey: String): AlertDialogFragment {
        val buttons = this.buttons as ArrayList<AlertButton>
        // At least one button is required; an empty list throws before any layout decision.
        if (buttons.isEmpty()) {
            throw IllegalArgumentException("buttons must be set before building DsAlert")
        }

        // if action buttons count > 2, change fieldType to Vertical
        if (buttons.size > 2) {
            // Three or more buttons force vertical layout; otherwise the current layout (DEFAULT
            // from the constructor) is kept.
            layout = FieldType.VERTICAL
        }

        // if one destructive button, change to default
        var destructive = buttons.any { it.style == ButtonStyle.DESTRUCTIVE }
        // A lone destructive button is shown as default and the dialog is not marked destructive;
        // with two buttons, one of them destructive, the flag stays true.
        if (destructive && buttons.size == 1) {
            // Replaces the element in the builder's own list, so a later build sees the
            // default-styled button.
            buttons[0] = buttons.first().copy(style = ButtonStyle.DEFAULT)
            destructive = false
        }

        val alertUiModel = AlertUiModel(
            title = title as String?,
            subtitle = description as String?,
            fieldType = layout as FieldType,
            destructive = destructive,
            cancelable = cancelable,
            isVisible = visible,
            actions = buttons
        )
        val fragment = AlertDialogFragment()
        // The request key travels with the fragment so link results can be sent back under it.
        fragment.arguments = BundleUtils.bundleOf(
            "alert_ui_model" to alertUiModel,
            "custom_request_key" to requestKey
        )
        return fragment
    }

    fun bodyComplete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            // The failure is recorded before the call is told the message finished; note
            // messageDone takes requestDone before responseDone.
            trackFailure(e)
        }
        val call = title as NetworkCall
        return call.messageDone(this, requestDone, responseDone, e)
    }

    @Throws(ProtocolException::class)
    fun createRequestBody(request: Request, duplex: Boolean): RequestBodySink {
        this.cancelable = duplex
        // The request must have a body; a null body throws here.
        val contentLength = request.body!!.contentLength()
        val rawRequestBody = (layout as ExchangeCodec).createRequestBody(request, contentLength)
        return RequestBodySink(this, rawRequestBody, contentLength)
    }

    @Throws(SocketException::class)
    fun newWebSocketStreams(): StreamPair {
        val call = title as NetworkCall
        // Streams can be taken only once per call; a second attempt throws IllegalStateException.
        // Leaving the timeout stops the call deadline from closing a long-lived socket.
        check(!call.timeoutEarlyExit)
        call.timeoutEarlyExit = true
        call.timeout.exit()
        val connection = (layout as ExchangeCodec).connection()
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
        val codec = layout as ExchangeCodec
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
            val responseBuilder = (layout as ExchangeCodec).readResponseHeaders(expectContinue)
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
        visible = true
        (description as ConnectionFinder).trackFailure(e)
        val connection: NetworkConnection = (layout as ExchangeCodec).connection()
        val call = title as NetworkCall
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

    override fun getPlaybackSettings(): PlaybackSettings {
        // The renderer clock wins when set; otherwise the standalone clock answers.
        val rendererClock = buttons as PlaybackClock?
        return if (rendererClock != null) {
            rendererClock.getPlaybackSettings()
        } else {
            (title as StandaloneClock).playbackSettings
        }
    }

    override fun getPositionUs(): Long {
        // cancelable selects the standalone clock for position.
        return if (cancelable) {
            (title as StandaloneClock).getPositionUs()
        } else {
            (buttons as PlaybackClock).getPositionUs()
        }
    }

    override fun hasSkippedSilence(): Boolean {
        return if (cancelable) {
            // The standalone clock never reports skipped silence.
            false
        } else {
            (buttons as PlaybackClock).hasSkippedSilence()
        }
    }

    override fun setPlaybackSettings(settings: PlaybackSettings) {
        var newSettings = settings
        val rendererClock = buttons as PlaybackClock?
        if (rendererClock != null) {
            rendererClock.setPlaybackSettings(newSettings)
            // Re-read what the renderer clock accepted, so the standalone clock gets the same
            // settings.
            newSettings = (buttons as PlaybackClock).getPlaybackSettings()
        }
        (title as StandaloneClock).setPlaybackSettings(newSettings)
    }
}
