/*
 * Holds a named send request exposed as JSON state of its name and parameters; equality looks only
 * at the parameters.
 */
package request

import app.json.JSObject
import app.json.StateHolder
import app.mapping.JsonModelMapper as JsonModelInfo

class SendRequest(val name: String, val sendType: SendType, val parameters: Map<String, String>) : StateHolder {

    /**
     * The null cast selects the JSObject constructor that takes a nullable String.
     */
    override fun getState(): JSObject = JSObject(null as String?).also {
            it.putNonBlankString("name", name)
            it.putStringMap("parameters", parameters)
        }

    override fun equals(other: Any?): Boolean {
        return other is SendRequest && other.parameters == parameters
    }

    override fun hashCode(): Int {
        return when (sendType) {
            // Equal parameter maps hash alike here; other send types fall back to the identity
            // hash.
            SendType.ONCE_FOR_SESSION -> HashMap(parameters).hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return "name = $name, parameters = $parameters"
    }

    companion object {
        @JvmField
        val TYPE_INFO: JsonModelInfo = JsonModelInfo(18)
    }
}
