/*
 * Returns a new, empty JSObject, built from a null string, on every getState call.
 */
package app.history3

import app.json.JSObject
import app.json.StateHolder

public class HashPayloadBuilder : StateHolder {
    public override fun getState(): JSObject {
        return JSObject(null as String?)
    }
}
