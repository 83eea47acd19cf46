package le

import android.app.Activity
import app.flow.async.BaseActivity

/**
 * The activity as the newer host (BaseActivity) that runs platform requests and takes their
 * results, or null when another activity holds the request (as app.sheet.EventDeleter's
 * findBaseActivity): the platform requests hand their results and permission asks to it.
 */
fun Activity.activityHost(): BaseActivity? = this as? BaseActivity

/** [activityHost] under the name the image chooser request looks its host up by. */
fun Activity.findHostOrNull(): BaseActivity? = activityHost()

/** [activityHost] under the name the core phone-number pick request looks its host up by. */
fun Activity.findRequestHost(): BaseActivity? = activityHost()
