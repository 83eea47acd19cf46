package account2

import app.sheets2.AppUtils
import app.transfer.model3.TargetAccount

/**
 * Holds an optional target account and a callback taking the previous (possibly null) and the new
 * account info.
 */
class TargetAccountFlow(
    val model: TargetAccount?,
    val fireTargetAccountChanged: (AccountInfo?, AccountInfo) -> Unit
) : AppUtils()
