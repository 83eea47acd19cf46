package app.timeout

import android.os.Bundle

/**
 * Keeps the results the page's JS functions leave, as JSON text under the function name, in a
 * bundle the fragment saves with its state and hands back when it is restored.
 */
class JsResultKeepDelegate {

    var bundle: Bundle = Bundle()

    fun getString(functionName: String): String? = bundle.getString(functionName)

    fun putString(functionName: String, value: String) {
        bundle.putString(functionName, value)
    }
}
