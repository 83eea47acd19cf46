package util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.dialog.UiHelpers

/**
 * The description text of the calendar's content lambdas (calendar2.ContentLambda): the built
 * description composable (UiHelpers.showDescription, small secondary text), in the compiled call
 * form those lambdas use: the modifier (none: the plain one), the text, the composer and the
 * changed flags.
 */
object DescriptionComposables {

    @JvmStatic
    fun showDescription(modifier: Modifier?, text: String, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { UiHelpers.showDescription(modifier ?: Modifier, text) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
