/*
 * Message state carrying a bare SDP string plus an optional title and subtitle.
 */
package app.state3

class SdpOnly(val sdp: String, title: String?, subtitle: String?) : MessageState(title, subtitle)
