package app.ui.helpers

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model4.EnablableItem
import targets.resolveActivityTarget as activityTarget

/**
 * The static UI helpers under the holder name their callers write (app.alipay.ClickHandler kind 19,
 * app.transfers.history.ActionRunner): [resolveActivityTarget] is the item a route opened from [activity] gets,
 * as targets.resolveActivityTarget.
 */
object UiHelpers {
    @JvmStatic
    fun resolveActivityTarget(activity: Activity): EnablableItem? = activity.activityTarget()
}

/** A month's label (a header over the month's rows): [text] in the small title style. */
@Composable
private fun MonthText(text: String, modifier: Modifier) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.titleSmall)
}

/**
 * [MonthText] in the compiled call form its Java content lambda uses (app.actions.SingleActionFunction
 * kind 1): the changed flags, the composer, the modifier (none: the plain one) and the text.
 */
fun MonthLabel(changed: Int, composer: Composer, modifier: Modifier?, text: String) {
    val content: @Composable () -> Unit = { MonthText(text, modifier ?: Modifier) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
