/*
 * Groups a CacheClearAction, a UrlOpener and DefaultSteps into one constructor-passed holder.
 */
package app.scenario4

import app.navigation3.CacheClearAction
import app.navigation3.UrlOpener

class ScenarioDependencies(
    val appClearHelper: CacheClearAction,
    val targetProvider: UrlOpener,
    val scenarioFunctionProvider: DefaultSteps,
)
