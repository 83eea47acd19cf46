package layout

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity

/**
 * Compose's Spacer in the compiled call form the flow-row contents use (composer first, then the
 * modifier that gives the spacer its size), and the dimension reading those modifiers take.
 */
object SpacerComposable {

    /** An empty box of the size [modifier] sets, drawn into [composer]. */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) {
        val content: @Composable () -> Unit = { Spacer(modifier) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /**
     * The dimension resource [id] in dp, read through [composer] as dimensionResource reads it:
     * the context's resources over the composition's density.
     */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun dimension(composer: Composer, id: Int): Float =
        (composer.consume(LocalContext) as Context).resources.getDimension(id) /
            composer.consume(LocalDensity).density
}
