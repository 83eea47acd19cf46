/*
 * Data cell that renders the button bar skeleton for its type; because it is a data class,
 * equality and hashing depend only on type.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttonbar.ButtonBarSkeleton

data class ButtonBarCell(
    val type: ButtonBarType
) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = ButtonBarSkeleton(type = type, modifier = modifier)

    override fun toString(): String = "ButtonBar(type=$type)"
}
