/*
 * Paints a loading list cell from grey skeletonBlock shapes, so every placeholder shares one
 * colour. A Row holds an optional avatar block beside a Column of two text bars, and avatarType
 * picks only the avatar's shape.
 */
package cell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.compose4.AvatarType

/** Loading placeholder of one list cell: an avatar (none when avatarType is null) and two text lines. */
@Composable
fun CellSkeleton(modifier: Modifier = Modifier, avatarType: AvatarType?) {
    // The caller's modifier comes first, then full width and 12 dp of vertical padding, so the
    // caller's settings apply to the outer bounds.
    Row(modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        if (avatarType != null) {
            // AVATAR gets a circle; any other non-null type gets a square with 12 dp rounded
            // corners.
            val shape = if (avatarType == AvatarType.AVATAR) CircleShape else RoundedCornerShape(12.dp)
            Box(Modifier.size(40.dp).skeletonBlock(shape))
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // These fractions are of the Column's width, which is the Row's space left after the
            // avatar and its 12 dp gap, so the bars cover 60% and 40% of that remainder.
            Box(Modifier.fillMaxWidth(0.6f).height(14.dp).skeletonBlock(RoundedCornerShape(7.dp)))
            Box(Modifier.fillMaxWidth(0.4f).height(12.dp).skeletonBlock(RoundedCornerShape(6.dp)))
        }
    }
}

/** The grey block every loading placeholder is drawn with. */
fun Modifier.skeletonBlock(shape: Shape): Modifier = background(Color(0xFFEDEFF2), shape)
