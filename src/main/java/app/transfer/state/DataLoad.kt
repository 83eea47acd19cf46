/*
 * Parcelable target event with a nullable own-account summary, compared by value.
 */
package app.transfer.state

import app.payment.util.SummaryUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataLoad(
    val ownAccountUiModel: SummaryUiModel?
) : TargetUiEvent()
