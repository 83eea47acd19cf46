/*
 * A click handler that checks the fragment's transfer inputs and starts validation inside the
 * activity's lockAsync block. It returns quietly when the parameters are invalid or either account
 * is missing. An AsyncException is turned into an error model and passed to processError, while
 * any other exception is not caught here.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.async.model.AsyncException

class VectorSelectFragmentOnCreateView9(
    val fragment: VectorSelectFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Nothing runs when baseActivity is null.
        fragment.baseActivity?.lockAsync {
            try {
                if (!fragment.isParamsValid()) return@lockAsync
                // The pair comes back only if both accounts are non-null; otherwise the block ends
                // without validating.
                val (source, target) = checkNotNull(
                    fragment.sourceAccount,
                    fragment.targetAccount) ?: return@lockAsync
                fragment.validateTransfer(source, target)
            } catch (error: AsyncException) {
                // errors without a title get the default error text
                val errorModel =
                    if (error.error.title == null)
                        // copy changes only the title and keeps every other field of the error.
                        error.error.copy(
                            title = fragment.getString(R.string.common_error_default),
                        )
                    else
                        error.error
                fragment.processError(errorModel)
            }
        }
    }
}
