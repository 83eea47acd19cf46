package le

import android.app.Activity
import app.flow.async.BaseActivity

/**
 * [activityHost] under the name the web view's microphone permission request
 * (AbstractMicrophonePermissionRequest) looks up the flow target it sends its results to.
 */
object PaymentUtils {

    @JvmStatic
    fun findFlowTarget(activity: Activity): BaseActivity? = activity.activityHost()
}
