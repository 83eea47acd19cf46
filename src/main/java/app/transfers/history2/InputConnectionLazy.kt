package app.transfers.history2

import android.view.inputmethod.BaseInputConnection

/**
 * The base input connection lazy that R8 merged into LazyValueSupplier (Compose UI's text input
 * service over its view, index 20), split out as it stood there. No file builds LazyValueSupplier
 * with index 20; Compose makes its own, so it stays listed.
 */
class InputConnectionLazy(
    private val target: Any,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            20 -> BaseInputConnection((target as x0.x).a, false)
            else -> throw IllegalArgumentException("index $index")
        }
    }
}
