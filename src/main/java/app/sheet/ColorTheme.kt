package app.sheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.core.content.ContextCompat

/**
 * One name R8 gave to several unrelated helpers of the newer screens. Written here: the colour
 * resource lookups of the composables (Compose's `colorResource`), both as composables and in the
 * form the compiled lambdas call them, with the composer passed first.
 */
abstract class ColorTheme {

    /**
     * The host store's loading states (ui.item.Button, ui.item.Default) stand under this name too:
     * each may carry a title and description, and Default also a duration. None here.
     */
    open val title: String? get() = null

    open val description: String? get() = null

    open val duration: Int? get() = null

    companion object {
        /** The colour of the resource [id] in the current composition's theme. */
        @Composable
        @ReadOnlyComposable
        fun color(id: Int): Color = colorResource(id)

        @Composable
        @ReadOnlyComposable
        fun colorOf(id: Int): Color = colorResource(id)

        /**
         * The colour of the resource [id], read through [composer] (the context of the
         * composition, as `colorResource` reads it).
         */
        @JvmStatic
        @JvmName("color")
        @OptIn(InternalComposeApi::class)
        fun color(composer: Composer, id: Int): Color =
            Color(ContextCompat.getColor(composer.consume(LocalContext), id))

        @JvmStatic
        @JvmName("colorResource")
        fun colorResource(composer: Composer, id: Int): Color = color(composer, id)

        @JvmStatic
        @JvmName("loadColor")
        fun loadColor(composer: Composer, id: Int): Color = color(composer, id)

        @JvmStatic
        @JvmName("resolveColor")
        fun resolveColor(composer: Composer, id: Int): Color = color(composer, id)
    }
}
