package timeouts

import app.json.JSObject

/**
 * The "timeouts" object of a mini app's settings (miniapp.MiniAppConfig): each named timeout with
 * its value, as the settings give them.
 */
class Cancellable(val values: Map<String, Long>) {

    companion object {
        /** Reads every numeric entry of the object; entries of other kinds are left out. */
        @JvmField
        val reader: (JSObject) -> Cancellable = { json ->
            val values = LinkedHashMap<String, Long>()
            for (name in json.json.keys()) {
                json.getLongOpt(name)?.let { values[name] = it }
            }
            Cancellable(values)
        }
    }
}
