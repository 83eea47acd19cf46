package account2

import app.transfer.model3.TargetAccount

/**
 * Holds an optional target account and the callback that is given it with whether to fire the
 * change.
 */
class TargetAccountState(
    val model: TargetAccount?,
    val fireTargetAccountChanged: (TargetAccount?, Boolean) -> Unit
) : PhoneTargetIntent()
