package extensions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import kz.garroro.flow.activity.FlowActivity

/**
 * The result helpers the web-services, document-signing and calendar requests (handlers.DravoLixFlowHandler) call:
 * the activity a platform result is delivered to, and the activity-level listener for a mini app's finish result.
 */
object Extensions {

    /**
     * The activity [activity] belongs to, which the request hands its result to
     * (app.common.ContextExtensions.findRequestHost, as OptionsListener's calendar kinds find it); null for none.
     */
    @JvmStatic
    fun resultDispatcher(activity: Activity?): Activity? = app.common.ContextExtensions.findRequestHost(activity)

    /**
     * Listens for [requestKey] on the host activity's fragment manager while [owner] lives: DravoLixFragment3's
     * handleFinishResult sets its finish results (webServiceOnFinishRequest, docSignOnFinishRequest) there.
     */
    @JvmStatic
    fun setResultListener(flowActivity: FlowActivity, requestKey: String, owner: LifecycleOwner, listener: FragmentResultListener) {
        (flowActivity as FragmentActivity).supportFragmentManager.setFragmentResultListener(requestKey, owner, listener)
    }
}
