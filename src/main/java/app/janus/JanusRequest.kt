/*
 * Base class for Janus requests. Construction assigns a random transaction id and seeds
 * requestBody with the request type and that id. Subclasses then add their own fields in getState,
 * whose result toString serialises.
 */
package app.janus

import app.call.model.SessionData
import app.call.status.UiHelpers
import app.json.JSObject
import app.json.StateHolder

abstract class JanusRequest protected constructor(val type: JanusRequestType) : StateHolder {

  val transactionId: String = UiHelpers.generateRandomString()

  // Built once; subclasses add their own fields to this same object
  val requestBody: JSObject

  init {
    val body = JSObject()
    body.putNonBlankString("janus", type.value)
    body.putNonBlankString("transaction", transactionId)
    requestBody = body
  }

  /**
   * Unescapes nested JSON strings, so an object stored as a quoted string prints as a plain
   * object.
   */
  override fun toString(): String {
    return getState().toString()
      .replace("\\\"", "\"")
      .replace("\"{", "{")
      .replace("}\"", "}")
      .replace("\\\\", "\\")
  }

  companion object {

    @JvmStatic
    protected fun JSObject.putSessionData(sessionData: SessionData) {
      this.putBigDecimal("session_id", sessionData.id)
      this.putBigDecimal("handle_id", sessionData.pluginId)
    }
  }
}
