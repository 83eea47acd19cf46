/*
 * Supplies request state as a JSON object whose login and password entries are added through
 * putNonBlankString.
 */
package app.auth

import app.json.JSObject
import app.json.StateHolder

class LoginRequestFactory(private val login: String, private val password: String) : StateHolder {
  override fun getState(): JSObject =
    JSObject(null as String?).apply {
      putNonBlankString("login", login)
      putNonBlankString("password", password)
    }
}
