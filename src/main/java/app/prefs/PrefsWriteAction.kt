/*
 * Marks a Compose semantics node as a selectable group by setting SelectableGroup to Unit.
 */
package app.prefs

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as j_2
import androidx.compose.ui.semantics.SemanticsProperties as r_2

object PrefsWriteAction : (j_2) -> Unit {

    override fun invoke(scope: j_2) {
        scope.set(r_2.SelectableGroup, Unit)
    }
}
