/*
 * Outcomes of a file request: the started activity succeeded, it was cancelled, or the request
 * failed with an error.
 */
package kz.garroro.mobile.util.android.file

import kz.garroro.mobile.core.async.model.AsyncError

sealed class LoadFileResult {
    object Succeed : LoadFileResult()
    object Cancelled : LoadFileResult()
    data class Failed(val error: AsyncError) : LoadFileResult()
}
