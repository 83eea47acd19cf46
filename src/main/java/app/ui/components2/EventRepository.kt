package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The placeholder row this package's lists draw while their items load: ItemsRenderer draws one per
 * lazy-list item and RepeatedLayoutContainer draws `count` of them, plain (kind 1) or emphasised
 * (kind 0). [render] is the compiled call form its callers use: the emphasised flag, the composer,
 * the changed mask and the defaults mask (bit 0 set: no flag given, a plain row).
 */
object EventRepository {

    private val plainRow: @Composable () -> Unit = { PlaceholderRow(emphasised = false) }
    private val emphasisedRow: @Composable () -> Unit = { PlaceholderRow(emphasised = true) }

    @JvmStatic
    fun render(emphasised: Boolean, composer: Composer, changed: Int, defaults: Int) {
        val row = if ((defaults and 1) == 0 && emphasised) emphasisedRow else plainRow
        @Suppress("UNCHECKED_CAST")
        (row as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/** A rounded grey bar the height of a list row; the emphasised one is taller and darker. */
@Composable
private fun PlaceholderRow(emphasised: Boolean) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(if (emphasised) 56.dp else 40.dp)
            .background(Color(if (emphasised) 0x29000000 else 0x14000000), RoundedCornerShape(8.dp)),
    )
}
