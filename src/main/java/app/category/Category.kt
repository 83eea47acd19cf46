package app.category

import android.content.Context
import app.flow.async.BaseActivity
import extensions.ContextExtensions

/**
 * The newer host activity behind a context (JsHandlerAction's ContainerNavigator for an AppConfig's
 * context): the context's wrappers are unwrapped until a BaseActivity; null when there is none.
 */
object Category {
    @JvmStatic
    fun of(context: Context): BaseActivity? = ContextExtensions.findBaseActivity(context)
}
