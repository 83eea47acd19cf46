/*
 * Adapts a composable lambda to a pager's page-content signature by dropping the PagerScope.
 * Changed flags are shifted right by three and masked to bits 1–3, so 112 becomes 14.
 */
package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.pager.PagerScope as x

class PagerPageContent(
    val content: ComposableLambda,
) : (x, Int, Composer, Int) -> Unit {

    override fun invoke(scope: x, page: Int, composer: Composer, changed: Int) {
        content.invoke(page, composer, changed shr 3 and 0xe)
    }
}
