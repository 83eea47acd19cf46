package lists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.formula.FormulaUiModel

/**
 * The rows of a formula list (ComposeButtonListView's content): each item's subhead as a caption
 * over its value, in the given order. A null [modifier] lays the list out at full width.
 */
@Composable
fun TextList(items: List<FormulaUiModel>, modifier: Modifier?) {
    Column(modifier = (modifier ?: Modifier).fillMaxWidth()) {
        items.forEach { item ->
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                Text(
                    text = item.subhead,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Text(
                    text = item.value,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    }
}
