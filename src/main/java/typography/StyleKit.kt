package typography

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import layout.ComposeCalls

/**
 * The title, body and caption text styles of this package (titleTextStyle, bodyTextStyle,
 * captionTextStyle) in the lowered form app.sheets2.AppUtilsCompose calls them: the composer in,
 * the style back. Chosen by name (the members stand nowhere): titleStyle/bodyStyle/captionStyle are
 * taken as this package's title/body/caption styles, whose values are CardTextStyles' own choice.
 */
object StyleKit {
    @JvmStatic
    fun titleStyle(composer: Composer): TextStyle = ComposeCalls.compute(composer) { titleTextStyle() }

    @JvmStatic
    fun bodyStyle(composer: Composer): TextStyle = ComposeCalls.compute(composer) { bodyTextStyle() }

    @JvmStatic
    fun captionStyle(composer: Composer): TextStyle = ComposeCalls.compute(composer) { captionTextStyle() }
}
