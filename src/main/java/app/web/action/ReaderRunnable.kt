package app.web.action

import threading.b_2
import net.lorralin.a_2
import net.lorralin.n_2
import net.lorralin.r_2
import java.io.IOException

/**
 * OkHttp's HTTP/2 connection reader (Http2Connection.ReaderRunnable: reads the SETTINGS preface, then frames
 * until the reader stops, then reports the outcome and closes the reader), which R8 merged into PageTask as
 * kind 4, split out as it stood there. No project file builds PageTask with a connection and a reader, so it
 * stays listed.
 */
class ReaderRunnable(
    private val kind: Int,
    val data: Any?,
    private val source: Any?,
) : () -> Unit {

    constructor(connection: n_2, reader: r_2) : this(
        4,
        reader,
        connection,
    )

    override fun invoke() {
        when (kind) {
            4 -> {
                val currentNavigation2 = source as n_2
                val reader = data as r_2
                var error = a_2.INTERNAL_ERROR
                var streamError = error
                var failure: IOException? = null
                try {
                    val localInputStream = reader.a(true, this)
                    // The first frame must be the SETTINGS preface. Without it the read fails as a
                    // protocol error.
                    if (!localInputStream) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    // Reads frames until the reader returns false.
                    do {
                    } while (reader.a(false, this))
                    // A clean end reports NO_ERROR for the connection and CANCEL for its streams.
                    error = a_2.NO_ERROR
                    streamError = a_2.CANCEL
                } catch (io: IOException) {
                    failure = io
                    error = a_2.PROTOCOL_ERROR
                    streamError = a_2.PROTOCOL_ERROR
                } finally {
                    // Always reports the outcome and closes the reader. An exception other than
                    // IOException is reported as INTERNAL_ERROR.
                    currentNavigation2.a(error, streamError, failure)
                    b_2.c(reader)
                }
            }

        }
    }
}
