package stubs.server

import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Headers
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import org.json.JSONObject

/**
 * Stand-in for the bank's server on loopback (127.0.0.1:[PORT]): the older layer's JSON messages
 * over one WebSocket at [WS_PATH] and the newer layers' REST calls, with users, sessions and
 * accounts kept in memory from `stubs/server/bank-data.json`. Each part registers its requests in
 * [actions] (WebSocket action name -> handler) and [rest] (path -> handler).
 */
class BankServer private constructor(val bank: Bank) {

    /** A refused request: sent as `{"error": {type, code, title, description, parameters}}`. */
    class Refused(
        val type: String,
        val code: String?,
        val title: String?,
        val description: String? = null,
        val parameters: Map<String, String> = emptyMap()
    ) : Exception("$type $code $title") {
        fun toJson(): JSONObject = JSONObject().put("type", type).put("code", code).put("title", title)
            .put("description", description).put("parameters", JSONObject(parameters))
    }

    /** One WebSocket connection: the app's session, bound to a user once signed in. */
    class Session(val id: String, val headers: Headers) {
        val deviceId: String? get() = headers["Garroro-DeviceId"]
        var ticket: String? = headers["Garroro-Ticket"]
        var user: Bank.User? = null
        var smsCode: String? = null
        var smsLogin: String? = null
        val values = HashMap<String, Any>()
    }

    val sessions = ConcurrentHashMap<String, Session>()
    val actions = ConcurrentHashMap<String, (Session, JSONObject) -> JSONObject>()
    val rest = ConcurrentHashMap<String, (RecordedRequest, JSONObject) -> JSONObject>()
    /** Files the app downloads: path -> the PDF for the request (null: not found). */
    val pdfs = ConcurrentHashMap<String, (RecordedRequest) -> ByteArray?>()
    /** Requests answered with their own response (status, headers, bytes): path -> handler. */
    val files = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()
    /** Called when the app's socket opens, e.g. to push an event to it. */
    val opened = java.util.concurrent.CopyOnWriteArrayList<(Session, WebSocket) -> Unit>()
    private val web = MockWebServer()

    /** Base of the REST URLs, e.g. `http://127.0.0.1:18080`. */
    val baseUrl: String get() = "http://127.0.0.1:${web.port}"
    val wsUrl: String get() = "ws://127.0.0.1:${web.port}$WS_PATH"

    private val sockets = ConcurrentHashMap.newKeySet<WebSocket>()

    /** Closes the app's open sockets first: the server waits for open connections when it shuts down. */
    fun stop() {
        sockets.forEach { it.close(1001, "server stopping") }
        web.shutdown()
    }

    private fun listen(port: Int): BankServer {
        EntranceRequests.register(this)
        RegistrationRequests.register(this)
        SettingsRequests.register(this)
        TransferRequests.register(this)
        QrRequests.register(this)
        PaymentRequests.register(this)
        SubscriptionRequests.register(this)
        BarcodeRequests.register(this)
        ParkingRequests.register(this)
        PublicServicesRequests.register(this)
        PcmRequests.register(this)
        PushRequests.register(this)
        MessengerRequests.register(this)
        UpdateRequests.register(this)
        ProfilePhotoRequests.register(this)
        FaceCheckRequests.register(this)
        WebPages.register(this)
        SearchRequests.register(this)
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == WS_PATH) connect(request) else if (request.path == PCM_PATH) connectPcm(request) else restCall(request)
        }
        web.start(InetAddress.getByName("127.0.0.1"), port)
        println("BankServer: listening on $wsUrl and $baseUrl")
        return this
    }

    /** Accepts the socket with the headers the app checks: status, session id, sign-in connection type. */
    private fun connect(request: RecordedRequest): MockResponse {
        val reconnect = request.getHeader("Garroro-SessionId")
        val old = reconnect?.let { sessions[it] }
        val session = old ?: Session(UUID.randomUUID().toString(), request.headers)
        sessions[session.id] = session
        return MockResponse()
            .addHeader("Garroro-Status", if (old != null) "reconnected" else if (reconnect != null) "invalidated" else "connected")
            .addHeader("Garroro-SessionId", session.id)
            .addHeader("Garroro-SignInConnectionType", signInConnectionType)
            .withWebSocketUpgrade(SocketListener(session))
    }

    /** Accepts the PCM socket with the status header the app checks (kspStatus). */
    private fun connectPcm(request: RecordedRequest): MockResponse =
        MockResponse().addHeader("kspStatus", "success")
            .withWebSocketUpgrade(SocketListener(Session(UUID.randomUUID().toString(), request.headers)))

    /** Sign-in over "webSocket" (SIGN_IN action) or "rest" (EntranceHttpGateway); settable by tests. */
    @Volatile
    var signInConnectionType = "webSocket"

    private inner class SocketListener(val session: Session) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets.add(webSocket)
            opened.forEach { it(session, webSocket) }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onMessage(webSocket, bytes.utf8())

        override fun onMessage(webSocket: WebSocket, text: String) {
            val envelope = JSONObject(text)
            val action = envelope.getString("action")
            val reply = JSONObject().put("action", action).put("requestId", envelope.getString("requestId"))
            val handler = actions[action]
            reply.put("message", answer {
                handler ?: throw Refused("SYSTEM", "ACTION_UNAVAILABLE", "Action unavailable: $action")
                handler(session, envelope.optJSONObject("message") ?: JSONObject())
            })
            webSocket.send(reply.toString())
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
        }
    }

    private fun restCall(request: RecordedRequest): MockResponse {
        files[request.path?.substringBefore('?')]?.let { return it(request) }
        pdfs[request.path?.substringBefore('?')]?.let { pdf ->
            val bytes = pdf(request) ?: return MockResponse().setResponseCode(404)
            return MockResponse().addHeader("Content-Type", "application/pdf").setBody(okio.Buffer().write(bytes))
        }
        val handler = rest[request.path?.substringBefore('?')]
            ?: return MockResponse().setResponseCode(404).setBody("""{"error":{"type":"SYSTEM","code":"NOT_FOUND"}}""")
        val body = request.body.readUtf8().ifBlank { "{}" }
        val message = answer { handler(request, JSONObject(body)) }
        return MockResponse().setResponseCode(if (message.has("error")) 400 else 200)
            .addHeader("Content-Type", "application/json; charset=utf-8").setBody(message.toString())
    }

    private fun answer(block: () -> JSONObject): JSONObject = try {
        JSONObject().put("data", block())
    } catch (e: Refused) {
        JSONObject().put("error", e.toJson())
    }

    fun session(id: String?): Session? = id?.let { sessions[it] }

    companion object {
        /** The fixed loopback port that `R.string.server_url` and the bundled app settings name. */
        const val PORT = 18080
        const val WS_PATH = "/ws"
        /** The PCM socket (`R.string.pcm_server_url`). */
        const val PCM_PATH = "/pcm"

        /** Starts the stand-in on 127.0.0.1:[port] with the users of [dataFile]. */
        @JvmStatic
        @JvmOverloads
        fun start(
            port: Int = PORT,
            dataFile: String = System.getProperty("bank.data", "stubs/server/bank-data.json")
        ): BankServer = BankServer(Bank.load(dataFile)).listen(port)

        /** The multipart form's parts by name (bytes as sent). */
        fun multipart(request: RecordedRequest): Map<String, List<ByteArray>> {
            val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.ifEmpty { null } ?: return emptyMap()
            val text = String(request.body.readByteArray(), Charsets.ISO_8859_1)
            return text.split("--$boundary").mapNotNull { part ->
                val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: return@mapNotNull null
                val start = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
                name to part.substring(start + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }.groupBy({ it.first }, { it.second })
        }
    }
}
