package app.blocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kz.garroro.mobile.R

/**
 * The titles of a ticket cell (app.compose.ComposeContentLambda lays them out left of the cell's
 * stepper): the top title, the caption when there is one, and the bottom title, one under another
 * in the styles of O8.DataContent's titles.
 */
@Composable
fun TitledBlock(modifier: Modifier, topTitle: String, caption: String?, bottomTitle: String) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(text = topTitle, color = colorResource(R.color.ds_primary_text), style = MaterialTheme.typography.bodyMedium)
        caption?.let {
            Text(text = it, color = colorResource(R.color.text_secondary), style = MaterialTheme.typography.bodySmall)
        }
        Text(text = bottomTitle, color = colorResource(R.color.ds_primary_text), style = MaterialTheme.typography.titleSmall)
    }
}

/**
 * [TitledBlock] in the compiled call form ComposeContentLambda uses: the modifier, the three
 * texts, the composer and the changed flags.
 */
fun TitledBlock(modifier: Modifier, topTitle: String, caption: String?, bottomTitle: String, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = { TitledBlock(modifier, topTitle, caption, bottomTitle) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
