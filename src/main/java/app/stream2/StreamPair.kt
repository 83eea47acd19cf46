package app.stream2

import app.alert.Exchange as AlertBuilder
import okio.BufferedSink as BaseCell
import okio.BufferedSource as ChatViewModel
import java.io.Closeable

/**
 * The web socket streams of one exchange (Exchange.newWebSocketStreams): the connection's source
 * and sink, and the exchange that owns them; closing the pair completes the exchange.
 */
class StreamPair(
    val source: ChatViewModel, val sink: BaseCell, val connection: AlertBuilder
) : Closeable {
    override fun close() {
        connection.bodyComplete(true, true, null)
    }
}
