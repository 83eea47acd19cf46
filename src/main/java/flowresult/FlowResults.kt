package flowresult

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import kz.garroro.flow.activity.FlowActivity

/**
 * Results a flow's screens hand to each other through the flow activity's own fragment manager, so
 * a listener on any screen of the flow receives them.
 */
fun FlowActivity.sendFragmentResult(key: String, result: Bundle) {
    (this as FragmentActivity).supportFragmentManager.setFragmentResult(key, result)
}

/** Listens for [key] on the flow activity's fragment manager while [owner] is at least started. */
fun FlowActivity.setFragmentResultListener(key: String, owner: LifecycleOwner, listener: FragmentResultListener) {
    (this as FragmentActivity).supportFragmentManager.setFragmentResultListener(key, owner, listener)
}
