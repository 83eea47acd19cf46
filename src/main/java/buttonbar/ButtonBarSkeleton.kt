/*
 * Draws a button bar's loading placeholder, choosing its shape by bar type and building on the
 * caller's modifier so that modifier's settings come first.
 */
package buttonbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock
import app.ui.compose4.ButtonBarType

/** Loading placeholder of a button bar; SINGLE is one full-width button. */
@Composable
fun ButtonBarSkeleton(type: ButtonBarType, modifier: Modifier = Modifier) {
    when (type) {
        // The box is sized like a real button: full width, 48 dp high, with 12 dp rounded corners.
        ButtonBarType.SINGLE ->
            Box(modifier.fillMaxWidth().height(48.dp).skeletonBlock(RoundedCornerShape(12.dp)))
    }
}
