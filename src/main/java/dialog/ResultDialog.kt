/*
 * Dialog base that hands one result of type ResultType back to a fragment. bindFragment captures
 * the fragment's actor, tags and callback in a ResultHolder. deliverResult passes one result to
 * that holder and then drops it. The holder is saved with the dialog and rebuilt in onCreate.
 */
package dialog

import android.os.Bundle
import androidx.annotation.CallSuper
import app.base5.BaseFragment
import app.callback4.ResultDialogCallback
import app.base5.ResultHolder

abstract class ResultDialog<ResultType : Any> : BaseDialog() {
    private var resultHolder: ResultHolder? = null

    /**
     * If no holder is bound, because bindFragment was never called or a result was already
     * delivered, the result is dropped silently.
     */
    fun deliverResult(result: ResultType) {
        resultHolder?.onResultReceived(result)
        resultHolder = null
    }

    fun bindFragment(fragment: BaseFragment, callback: ResultDialogCallback?) {
        resultHolder = ResultHolder(
            actor = fragment.actor,
            tag = fragment.tag,
            parentFragmentTag = fragment.parentFragment?.tag,
            callback = callback
        )
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rebuilt only when a callback class name was saved, and built with this dialog's new
        // actor rather than the fragment's. A class that is not a ResultDialogCallback still gives
        // a holder, with a null callback.
        savedInstanceState?.let { bundle ->
            resultHolder = actor.let { actor ->
                bundle.getString("kz.garroro.mobile.ResultDialog#FragmentTag").let { tag ->
                    bundle.getString("kz.garroro.mobile.ResultDialog#ParentFragmentTag").let { parentTag ->
                        bundle.getString("kz.garroro.mobile.ResultDialog#FragmentCallback")?.let { callbackName ->
                            Class.forName(callbackName).newInstance().let { it as? ResultDialogCallback }?.apply {
                                onRestoreInstanceState(actor, bundle)
                            }.let { callback ->
                                ResultHolder(
                                    actor = actor,
                                    tag = tag,
                                    parentFragmentTag = parentTag,
                                    callback = callback
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        resultHolder?.saveState(outState)
    }

}
