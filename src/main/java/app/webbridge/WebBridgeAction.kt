/*
 * Runs one JS bridge command, chosen by an integer kind that is fixed at construction. execute
 * switches on that kind, reads the request's params from jsData, calls the matching BridgeHost
 * method and answers through resolve, resolveWith or reject. The first two constructors take the
 * kind as an argument. The other five set it themselves to 7, 0, 5, 3 or 2, and which of them runs
 * depends only on the order of the parameters.
 */
package app.webbridge

import app.bridge.BridgeHost
import app.bridge.JsResultDelegate
import app.bridgecommand.JsCommand
import app.webview.jshandlers.JsData
import app.bridgepayload.BridgePayload
import app.dispatch3.ActorContextElement
import app.json.JSObject as SafeJson

class WebBridgeAction : JsCommand {

    /** Selects which command [execute] performs. */
    val kind: Int

    val host: BridgeHost?

    constructor(
        jsResultDelegate: JsResultDelegate?,
        host: BridgeHost?,
        jsData: JsData?,
        kind: Int
    ) : super(jsResultDelegate, jsData) {
        this.kind = kind
        this.host = host
    }

    constructor(
        host: BridgeHost?,
        jsResultDelegate: JsResultDelegate?,
        jsData: JsData?,
        kind: Int
    ) : super(jsResultDelegate, jsData) {
        this.kind = kind
        this.host = host
    }

    constructor(
        jsResultDelegate: JsResultDelegate?,
        host: BridgeHost?,
        jsData: JsData
    ) : super(jsResultDelegate, jsData) {
        kind = 7
        this.host = host
    }

    constructor(
        host: BridgeHost?,
        jsData: JsData?,
        jsResultDelegate: JsResultDelegate?
    ) : super(jsResultDelegate, jsData) {
        kind = 0
        this.host = host
    }

    constructor(
        jsData: JsData?,
        jsResultDelegate: JsResultDelegate?,
        host: BridgeHost?
    ) : super(jsResultDelegate, jsData) {
        kind = 5
        this.host = host
    }

    constructor(
        actor: ActorContextElement,
        host: BridgeHost?,
        jsResultDelegate: JsResultDelegate?,
        jsData: JsData?
    ) : super(jsResultDelegate, jsData) {
        kind = 3
        this.host = host
    }

    constructor(
        jsResultDelegate: JsResultDelegate?,
        jsData: JsData?,
        host: BridgeHost?
    ) : super(jsResultDelegate, jsData) {
        kind = 2
        this.host = host
    }

    override fun execute() {
        when (kind) {
            0 -> {
                // A null or blank url is rejected with Invalid video url, and a valid url with no
                // host gets Unexpected exception. On success this branch sends no answer itself
                // and passes the request id to openVideo.
                val video = parseParams { decode(BridgeValue::class.java) } as BridgeValue?
                val url = video?.value
                if (!url.isNullOrBlank()) {
                    val host = host
                    if (host != null) {
                        host.openVideo(url, jsData?.requestId)
                    } else {
                        reject("reason" to "Unexpected exception")
                    }
                } else {
                    reject("reason" to "Invalid video url")
                }
            }
            1 -> {
                // Sends no answer in any case, even when host is null.
                host?.onBridgeEvent()
            }
            2 -> {
                // A null payload or a null host ends this branch with no answer at all.
                val payload = parseParams { decode(BridgePayload::class.java) } as BridgePayload?
                if (payload != null) {
                    host?.handlePayload(payload, jsData?.requestId)
                }
            }
            3 -> {
                // A null host counts as unauthorized. The boolean goes out as the string "true" or
                // "false".
                val authorized = host?.isAuthorized() ?: false
                resolveWith("isAuthorized" to authorized.toString())
            }
            4 -> {
                // Hands over source and the raw jsData without resolving.
                host?.dispatch(source, jsData)
            }
            5 -> {
                // Only a string checkId is accepted. A missing one is rejected with the default
                // reason, but a present checkId with a null host gets no answer.
                val checkId = SafeJson(jsData?.params).getStringOpt("checkId")
                if (checkId != null) {
                    host?.openCheck(checkId, jsData?.requestId)
                } else {
                    rejectDefault()
                }
            }
            // Kinds 6, 8 and the fallback follow one pattern: call the host and then resolve with
            // no data, or reject with the default reason when host is null.
            6 -> {
                val host = host
                if (host != null) {
                    host.onCancel()
                    resolve()
                } else {
                    rejectDefault()
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val params = parseParams { decode(Map::class.java) } as Map<String, Any?>?
                val host = host
                if (host != null) {
                    host.applyParams(params)
                    resolve()
                } else {
                    rejectDefault()
                }
            }
            8 -> {
                val host = host
                if (host != null) {
                    host.onBridgeRequest()
                    resolve()
                } else {
                    rejectDefault()
                }
            }
            else -> {
                // Any kind not listed above ends up here, including 9 and negative values.
                val host = host
                if (host != null) {
                    host.onBridgeFinish()
                    resolve()
                } else {
                    rejectDefault()
                }
            }
        }
    }
}
