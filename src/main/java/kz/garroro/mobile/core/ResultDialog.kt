/*
 * Dialog base that hands one typed result back to the fragment set through setCallback. The
 * callback wrapper is written into the saved-instance Bundle and rebuilt in onCreate, so it
 * survives dialog recreation.
 */
package kz.garroro.mobile.core

import android.os.Bundle
import android.os.Parcelable

abstract class ResultDialog<ResultType : Any> : BaseDialog() {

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

    /**
     * Delivers at most once: the wrapper is cleared after use, so later calls do nothing.
     */
    fun fireDialogResult(result: ResultType) {
        resultCallback?.onComplete(result)
        resultCallback = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun withArgs(
        args: Parcelable,
    ) = also {
        // Replaces any existing arguments with a new Bundle holding args under "ARGS".
        arguments = Bundle().apply { putParcelable("ARGS", args) }
    } as ResultDialog<ResultType>
}
