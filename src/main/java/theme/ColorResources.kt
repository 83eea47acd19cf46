package theme

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Compose's colorResource in the compiled call form the calendar day cells use: the composer
 * first, then the color resource id.
 */
object ColorResources {

    /** The color resource [id] under the composition's context theme. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun color(composer: Composer, id: Int): Color =
        Color((composer.consume(LocalContext) as Context).resources.getColor(id, (composer.consume(LocalContext) as Context).theme))
}
