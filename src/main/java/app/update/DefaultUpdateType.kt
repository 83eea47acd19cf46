/*
 * Singleton update type whose getState builds a JSObject from a null string.
 */
package app.update

import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
object DefaultUpdateType : UpdateType() {
    override fun getState(): JSObject = JSObject(null as String?)

}
