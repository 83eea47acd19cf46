package app.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The chip row for Java callers (app.layout3.ColumnLambda): [ChipsRow] takes its spacings as Dp,
 * whose mangled JVM name Java cannot call, so [render] takes them as plain dp values and draws
 * the same wrapping row, [spacing] apart within a row and [padding] between rows.
 */
object ChipsRow {
    @JvmStatic
    @Composable
    fun render(modifier: Modifier, spacing: Float, padding: Float, content: @Composable () -> Unit) {
        ChipsRow(modifier, spacing.dp, padding.dp, content)
    }
}
