package app.stream2

import app.alert.Exchange as AlertBuilder
import okio.BufferedSink as BaseCell
import okio.BufferedSource as ChatViewModel
import java.io.Closeable

/**
 * Bundles the view model, cell and alert for one stream so closing the pair tears them down
 * together.
 */
class StreamPair(
    val source: ChatViewModel, val sink: BaseCell, val connection: AlertBuilder
) : Closeable {
    override fun close() {
        connection.bodyComplete(true, true, null)
    }
}
