package account2

import app.transfer.model3.TargetAccount
import app.keys2.ParcelHelpers

/**
 * Holds an optional target account and a callback taking the previous (possibly null) and the new
 * account info.
 */
class TargetAccountState(
    val model: TargetAccount?,
    val fireTargetAccountChanged: (AccountInfo?, AccountInfo) -> Unit
) : ParcelHelpers()
