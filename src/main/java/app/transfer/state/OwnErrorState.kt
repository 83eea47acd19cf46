/*
 * Parcelable source event wrapping a single non-null ErrorInfo as ownError.
 */
package app.transfer.state

import app.error2.ErrorInfo
import kotlinx.parcelize.Parcelize

@Parcelize
class OwnErrorState(
    val ownError: ErrorInfo
) : SourceUiEvent()
