package extensions

import android.content.Context
import app.flow.async.BaseActivity

/** Lookups from a context to the newer host, for views that need its actor. */
object ContextExtensions {

    /**
     * The newer host activity [context] belongs to, through any context wrappers (found with
     * app.common.ContextExtensions.findRequestHost); null when it belongs to another activity or none.
     */
    @JvmStatic
    fun findBaseActivity(context: Context?): BaseActivity? =
        app.common.ContextExtensions.findRequestHost(context) as? BaseActivity
}
