package callbacks

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.common.ContextExtensions
import platform.ResultDispatcher
import handlers.DravoLixFlowHandler

/**
 * The web services mini app's finish listener (`ResultListener(26, activity, handler)`, which
 * DravoLixFlowHandler.subscribeWebServiceFinish registers for DravoLixFragment3's finish request): the
 * result bundle goes to the activity's result dispatcher under the request's tag, where the request's
 * onResult reads it.
 */
class ResultListener(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val receiver = ContextExtensions.findRequestHost(primary as Activity)
        if (receiver != null) {
            (receiver as ResultDispatcher).deliverPlatformResult(bundle, (secondary as DravoLixFlowHandler).tag)
        }
    }
}
