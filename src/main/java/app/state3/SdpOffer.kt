/*
 * Message state carrying an SDP offer plus an optional title and subtitle.
 */
package app.state3

class SdpOffer(val sdp: String, title: String?, subtitle: String?) : MessageState(title, subtitle)
