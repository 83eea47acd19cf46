/*
 * Message state carrying an SDP answer plus an optional title and subtitle.
 */
package app.state3

class SdpAnswer(val sdp: String, title: String?, subtitle: String?) : MessageState(title, subtitle)
