/*
 * Parcelable target event holding one ErrorInfo, declared as ValidationError, value-compared.
 */
package app.transfer.state

import app.error2.ErrorInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValidationError(
    val ownError: ErrorInfo
) : TargetUiEvent()
