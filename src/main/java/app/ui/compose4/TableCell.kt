package app.ui.compose4

import android.support.v4.media.session.b_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Data class; equality covers rows and type.
 */
data class TableCell(
    val rows: Int,
    val type: DsCellStyle
) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = b_2.c(rows, null, type)

    override fun toString(): String = "Table(rows=$rows, type=$type)"
}
