/*
 * Fragment counterpart of ResultDialog: it keeps one callback wrapper, saves it with the
 * fragment's state, restores it in onCreate, then passes a typed result to it once.
 */
package kz.garroro.mobile.core

import android.os.Bundle

abstract class ResultFragment<ResultType : Any> : BaseFragment() {

    private var resultCallback: CallbackWrap<Any>? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        if (state != null) {
            resultCallback = CallbackWrap.restoreInstanceState(actor, state)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        resultCallback?.saveInstanceState(outState)
    }

    fun setCallback(
        fragment: BaseFragment,
        callback: FragmentResultCallback<BaseFragment, Any>? = null,
    ) {
        resultCallback = CallbackWrap(fragment.actor, fragment.tag, fragment.parentFragment?.tag, callback)
    }

    fun setCallback(
        actor: Actor,
        callback: FragmentResultCallback<BaseFragment, Any>? = null,
    ) {
        // No fragment tags are recorded when the target is an actor alone.
        resultCallback = CallbackWrap(actor, null, null, callback)
    }

    /**
     * Clearing after delivery makes any second result a no-op.
     */
    fun fireFragmentResult(result: ResultType) {
        resultCallback?.onComplete(result)
        resultCallback = null
    }
}
