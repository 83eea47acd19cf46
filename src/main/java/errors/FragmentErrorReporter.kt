package errors

import androidx.fragment.app.FragmentManager
import logging.wrapClassOf

/**
 * Reports a fragment transaction that failed (typically a dialog added after the host's state was
 * saved) instead of letting it crash the screen: the failure goes to the error log under the
 * fragment manager that ran the transaction.
 */
class FragmentErrorReporter private constructor(private val fragmentManager: FragmentManager) {

    /** Logs [error] as a failure of a transaction on this reporter's fragment manager. */
    fun report(error: Throwable) {
        wrapClassOf(fragmentManager).onError(error)
    }

    companion object {
        /** The reporter for transactions on [fragmentManager]. */
        @JvmStatic
        fun from(fragmentManager: FragmentManager): FragmentErrorReporter = FragmentErrorReporter(fragmentManager)
    }
}
