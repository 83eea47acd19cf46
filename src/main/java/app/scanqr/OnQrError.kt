/*
 * Adapter callback that reports a QR error as an AsyncError.
 */
package app.scanqr

import actions.model.AsyncError

data class OnQrError(
    val error: AsyncError
) : AdapterCallbacks
