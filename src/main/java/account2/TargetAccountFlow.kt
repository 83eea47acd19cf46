package account2

import app.transfer.model3.TargetAccount

/**
 * Holds an optional target account and the callback that is given it with whether to fire the
 * change.
 */
class TargetAccountFlow(
    val model: TargetAccount?,
    val onTargetAccountChanged: (TargetAccount?, Boolean) -> Unit
) : CardTargetIntent()
