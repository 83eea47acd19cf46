/*
 * Parcelable source event carrying the own-account summary, which may be null.
 */
package app.transfer.state

import app.payment.util.SummaryUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
class AccountState(
    val ownAccountUiModel: SummaryUiModel?
) : SourceUiEvent()
