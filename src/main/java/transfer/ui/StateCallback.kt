/*
 * Routes an incoming value to one of two callbacks, with the rule chosen by kind;
 * InternationalTransferDialog uses kind 0 for permission results.
 */
package transfer.ui

import app.result5.Granted
import app.result5.PermissionResult
import app.scenario5.ButtonLoadingScenario
import app.scenario5.ScenarioBase
import app.scenario5.ScenarioError
import app.scenario5.ScenarioLoading

/**
 * Kind 0 handles a permission result, any other kind handles a scenario state.
 */
class StateCallback(
    private val primary: () -> Unit,
    private val secondary: (() -> Unit)?,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if a value of another type arrives for this kind.
                val permissionResult = value as PermissionResult
                if (permissionResult is Granted) {
                    primary()
                } else {
                    // Every result other than Granted counts as denied, and a null secondary makes
                    // this a no-op.
                    secondary?.invoke()
                }
            }

            else -> {
                val scenarioBase = value as ScenarioBase
                // Loading and error both run primary. ButtonLoadingScenario chooses by its flag,
                // and any other ScenarioBase runs nothing.
                if ((scenarioBase is ScenarioLoading) || (scenarioBase is ScenarioError)) {
                    primary()
                } else if (scenarioBase is ButtonLoadingScenario) {
                    if (scenarioBase.buttonLoading) {
                        secondary?.invoke()
                    } else {
                        primary()
                    }
                }
            }
        }
    }
}
