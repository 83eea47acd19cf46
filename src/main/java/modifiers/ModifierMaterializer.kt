package modifiers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/**
 * Turns a modifier chain into the one a hand-emitted layout node takes (the compiled Layout calls
 * in DsCellRenderer, FlowRowTimeContent and AppUtilsCompose): composed modifiers are resolved
 * against [composer], as the library's `Composer.materialize` does.
 */
object ModifierMaterializer {

    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
