package app.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.cell3.CellImageUiModel
import composables.JsonUtils

/**
 * The image cell of a list (app.ui.items.CellImageItem): the model's avatar image, then its text
 * over its caption; a tap anywhere on the cell runs [onClick]. The cell is drawn inside [modifier]
 * (the caller clips it to its corners first).
 */
@Composable
fun IconContent(modifier: Modifier, cellImage: CellImageUiModel, onClick: () -> Unit) {
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        JsonUtils.AvatarImage(data = cellImage.image)
        Column {
            Text(text = cellImage.text, style = MaterialTheme.typography.bodyLarge)
            if (cellImage.caption.isNotEmpty()) {
                Text(text = cellImage.caption, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
