/*
 * Outgoing message shape: an action name plus conversion to a JSON object.
 */
package kz.garroro.mobile.core.network

import kz.garroro.mobile.utils.json.JSConvertible

interface ClientMessage : JSConvertible {

    val action: String
}
