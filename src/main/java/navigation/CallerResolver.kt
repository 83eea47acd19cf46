package navigation

import android.app.Activity
import app.call.status.UiHelpers
import app.flow.async.BaseActivity
import app.sheet.EventDeleter

/**
 * Resolves a route's caller for navigation (DeprecatedWebInfoTarget): the caller as the newer host
 * activity that opens flows, paired with the route's deep link; null when the caller is another
 * activity or there is no link.
 */
object CallerResolver {

    @JvmStatic
    fun <L : Any> resolve(caller: Activity?, link: L?): Pair<BaseActivity, L>? =
        UiHelpers.pairIfNotNull(EventDeleter.findBaseActivity(caller), link)
}
