/*
 * Groups three optional RTP stat sets into one state holder, whose getState builds a JSON object
 * that nests each set's own state under its field name.
 */
package app.call.model

import app.json.JSObject
import app.json.StateHolder

data class CallStats(
    val remoteInboundRtp: RemoteInboundRtp?,
    val remoteOutboundRtp: RemoteOutboundRtp?,
    val inboundRtp: InboundRtp?,
) : StateHolder {

    override fun getState(): JSObject = JSObject(null as String?).apply {
            putJSObject(remoteInboundRtp?.getState(), "remoteInboundRtp")
            putJSObject(remoteOutboundRtp?.getState(), "remoteOutboundRtp")
            putJSObject(inboundRtp?.getState(), "inboundRtp")
        }
}
