package navigation

import androidx.fragment.app.Fragment
import kk.FlowUtils
import kk.toAlias
import kz.garroro.flow.activity.FlowActivity

/** The container mode of the flow this fragment belongs to; null when it stands in none. */
fun Fragment.outerMode(): CallerMode? = toAlias()

/** The container mode of the flow the activity is showing; null when it has none. */
fun FlowActivity.outerMode(): CallerMode? = FlowUtils.findActivityCallerMode(this)
