package app.flow.dispatch

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.holder2.PayloadHolder
import app.layout.InputConnectionHost
import kotlin.jvm.internal.Lambda

/**
 * The text input service lazies that R8 merged into LazyInitializer (kinds 13 and 14: Compose UI's
 * input method manager looked up from the view's context and its BaseInputConnection over the
 * view), split out as they stood there. No project file builds these kinds.
 */
class TextInputLazies(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        13 -> (((target as PayloadHolder).primary as View).context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        14 -> BaseInputConnection((target as InputConnectionHost).view, false)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
