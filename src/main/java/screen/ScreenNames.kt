package screen

import host.HostActivity
import kz.garroro.mobile.core.SingleActivity

/**
 * The screen name a result callback reports as where a mini app was started from when no origin was
 * saved (qr2 AuthResultCallback): the single activity's screen name, as the other targets' auth
 * callbacks read it (`(flow as SingleActivity).screenName()`); null for another activity.
 */
object ScreenNames {

    fun screenNameOf(activity: HostActivity): String? = (activity as? SingleActivity)?.screenName()
}
