/*
 * Paints a loading table as a Column of grey rows. Each row has a label bar at the left and a
 * value bar that SpaceBetween pushes to the right edge. The style changes only the vertical
 * padding of each row.
 */
package cell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose4.DsCellStyle

/** Loading placeholder of a table: rows label/value lines, tighter for the COMPACT style. */
@Composable
fun TableSkeleton(rows: Int, modifier: Modifier?, style: DsCellStyle) {
    // COMPACT rows get 6 dp above and below, and every other style gets 12 dp. For example, 3 rows
    // with 14 dp bars are 78 dp tall in COMPACT and 114 dp in any other style.
    val rowPadding = if (style == DsCellStyle.COMPACT) 6.dp else 12.dp
    Column(modifier ?: Modifier) {
        // A rows value of zero or less draws an empty Column.
        repeat(rows) {
            Row(Modifier.fillMaxWidth().padding(vertical = rowPadding), horizontalArrangement = Arrangement.SpaceBetween) {
                Box(Modifier.fillMaxWidth(0.35f).height(14.dp).skeletonBlock(RoundedCornerShape(7.dp)))
                Box(Modifier.fillMaxWidth(0.3f).height(14.dp).skeletonBlock(RoundedCornerShape(7.dp)))
            }
        }
    }
}
