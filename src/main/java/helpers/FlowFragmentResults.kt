package helpers

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import kz.garroro.flow.activity.FlowActivity
import flowresult.sendFragmentResult as sendFlowResult
import flowresult.setFragmentResultListener as setFlowResultListener

/**
 * Sends [args] under [key] through the flow activity, so a listener on any screen of the flow gets it.
 */
fun FlowActivity.sendFragmentResult(key: String, args: Bundle) = sendFlowResult(key, args)

/**
 * Listens for [requestKey] on the flow activity while [lifecycleOwner] is at least started; the
 * listener gets the result bundle.
 */
fun FlowActivity.setFragmentResultListener(
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    listener: (Bundle) -> Unit
) = setFlowResultListener(requestKey, lifecycleOwner) { _, result -> listener(result) }
