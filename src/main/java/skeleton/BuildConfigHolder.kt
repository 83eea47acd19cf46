package skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose4.AvatarType
import app.ui.compose4.TitleSkeleton
import cell.CellSkeleton

/**
 * The design-system loading skeleton of a payment screen (OPayDsSkeleton draws it while the
 * screen loads): a title line over three list cells, each an avatar with two text lines.
 */
@Composable
fun BuildConfigHolder(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        TitleSkeleton()
        repeat(3) {
            CellSkeleton(avatarType = AvatarType.AVATAR)
        }
    }
}
