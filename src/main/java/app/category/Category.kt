package app.category

import android.content.Context
import android.content.ContextWrapper
import app.flow.async.BaseActivity

/**
 * The newer host activity behind a context (JsHandlerAction's ContainerNavigator for an AppConfig's
 * context): the context's wrappers are unwrapped until a BaseActivity; null when there is none.
 */
object Category {
    @JvmStatic
    fun of(context: Context): BaseActivity? {
        var current: Context = context
        while (current !is BaseActivity) {
            current = (current as? ContextWrapper)?.baseContext ?: return null
        }
        return current
    }
}
