package belnolin

import DL.g_2
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The WebSocket connect callback that R8 merged into AnalyticsTracker (OkHttp's RealWebSocket
 * connect: the upgrade response checked, the Sec-WebSocket-Extensions header parsed and the
 * socket streams started), split out as it stood there. No file builds it; it stands on copies of
 * OkHttp internals that are not built, so it stays listed. The app's sockets use the OkHttp library.
 */
class WebSocketConnectCallback(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        (primary as g_2).c(e, null)
    }

    override fun onResponse(call: Call, response: Response) {
        val exchange = response.M
        val streams: tL.j_2
        try {
            (primary as g_2).a(response, exchange)
            streams = exchange.h()
        } catch (e: IOException) {
            (primary as g_2).c(e, response)
            // When the response cannot be turned into streams, the response is closed and the
            // exchange is released before returning, and no socket is started.
            qL.b_2.c(response)
            if (exchange != null) {
                exchange.a(true, true, null)
            }
            return
        }
        val v = response.v

        val size = v.size()
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        var clientMaxWindowBits: Int? = null
        var serverNoContextTakeover = false
        var serverMaxWindowBits: Int? = null
        var unknownValues = false
        for (i in 0 until size) {
            if (v.g(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                val streamResponse = v.i(i)
                var pos = 0
                while (pos < streamResponse.length) {
                    // commaIndex ends the current extension, and parameterEnd ends its name, so
                    // each outer pass handles one comma-separated extension.
                    val commaIndex = qL.b_2.g(streamResponse, ',', pos, 0, 4)
                    val parameterEnd = qL.b_2.f(streamResponse, ';', pos, commaIndex)
                    val type = qL.b_2.z(pos, parameterEnd, streamResponse)
                    pos = parameterEnd + 1
                    if (type.equals("permessage-deflate", ignoreCase = true)) {
                        // A second permessage-deflate entry counts as unknown, because the flag is
                        // only set at the end of the first entry.
                        if (perMessageDeflate) unknownValues = true
                        while (pos < commaIndex) {
                            val nextSeparatorIndex = qL.b_2.f(streamResponse, ';', pos, commaIndex)
                            val equalsIndex = qL.b_2.f(streamResponse, '=', pos, nextSeparatorIndex)

                            var name = qL.b_2.z(pos, equalsIndex, streamResponse)
                            var value: String? = null

                            if (equalsIndex < nextSeparatorIndex) {
                                value = qL.b_2.z(equalsIndex + 1, nextSeparatorIndex, streamResponse)
                                    .removeSurrounding("\"")
                            }

                            pos = nextSeparatorIndex + 1
                            if (name.equals("client_max_window_bits", ignoreCase = true)) {
                                // Each repeated parameter is flagged before it is overwritten, so
                                // the last value wins but the response is still refused.
                                if (clientMaxWindowBits != null) unknownValues = true
                                // A missing value or a value that is not a number gives null here,
                                // and that marks the header as unknown.
                                clientMaxWindowBits = value?.toIntOrNull()

                                if (clientMaxWindowBits == null) {
                                    unknownValues = true
                                }
                            } else if (name.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) unknownValues = true
                                // The two no_context_takeover parameters must have no value, and
                                // "=x" after them is treated as unknown.
                                if (value != null) unknownValues = true
                                clientNoContextTakeover = true
                            } else if (name.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) unknownValues = true

                                serverMaxWindowBits = value?.toIntOrNull()
                                if (serverMaxWindowBits == null) {
                                    unknownValues = true
                                }
                            } else if (name.equals("server_no_context_takeover", ignoreCase = true)) {
                                if (serverNoContextTakeover) unknownValues = true
                                if (value != null) unknownValues = true
                                serverNoContextTakeover = true
                            } else {
                                unknownValues = true
                            }
                        }
                        perMessageDeflate = true
                    } else {
                        // Any extension other than permessage-deflate makes the whole header
                        // unknown.
                        unknownValues = true
                    }
                }


            }
        }
        val webSocketExtensions = DL.h(
            perMessageDeflate,
            clientMaxWindowBits,
            clientNoContextTakeover,
            serverMaxWindowBits,
            serverNoContextTakeover,
            unknownValues,
        )


        (primary as g_2).d = webSocketExtensions

        // The server's extension answer is refused when it has anything unknown or repeated, any
        // client_max_window_bits at all, or a server_max_window_bits outside 8..15. For example,
        // "permessage-deflate; server_max_window_bits=10" is accepted, while "permessage-deflate;
        // client_max_window_bits=15" or "server_max_window_bits=7" is refused.
        if (unknownValues ||
            clientMaxWindowBits != null ||
            (serverMaxWindowBits != null && serverMaxWindowBits !in 8..15)
        ) {
            val webSocket = primary as g_2
            // The queue is cleared and the close is sent under the socket's own lock, so no queued
            // frame is written ahead of the close. Close code 1010 is the WebSocket code for a
            // failed extension negotiation.
            synchronized(webSocket) {
                webSocket.o.clear()
                webSocket.b(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }

        try {
            val name = qL.b_2.h + " WebSocket " + (secondary as app.sheet.T_2).a.h()
            (primary as g_2).d(name, streams)
            val webSocket = primary as g_2
            webSocket.a.j(webSocket, response)
            (primary as g_2).e()
        } catch (e: Exception) {
            (primary as g_2).c(e, null)
        }
    }
}
