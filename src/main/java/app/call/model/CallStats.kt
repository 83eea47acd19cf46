package app.call.model

import app.json.JSObject
import app.json.StateHolder

data class CallStats(
    private val remoteInboundRtp: RemoteInboundRtpStats?,
    private val remoteOutboundRtp: RemoteOutboundRtpStats?,
    private val inboundRtp: InboundRtp?,
) : StateHolder {

    /**
     * Built fresh on each read; a null stats block is passed through to putJSObject under its key.
     */
    override val state: JSObject
        get() = JSObject(null as String?).apply {
            putJSObject(remoteInboundRtp?.state, "remoteInboundRtp")
            putJSObject(remoteOutboundRtp?.state, "remoteOutboundRtp")
            putJSObject(inboundRtp?.state, "inboundRtp")
        }
}
