package O8

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ticket.model.CellTicketUiModel
import kz.garroro.mobile.R

/**
 * The design system's ticket cell (DsCellTicket draws it; the payment tickets list fills it with a
 * ticket's label, its amount and a stepper over its quantity): the top title, the caption and the
 * bottom title on the left, and on the right the stepper of [CellTicketUiModel.brasaFen], its
 * value with its unit between a minus and a plus. The minus steps down while the value is above
 * the minimum and the plus up while it is below the maximum; each step reports the cell with the
 * new value to [onValueChanged]. [onExpandClick], when given, makes the titles tappable. A divider
 * follows the cell when it has one.
 */
@Composable
fun DataContent(
    data: CellTicketUiModel,
    onExpandClick: (() -> Unit)?,
    onValueChanged: ((CellTicketUiModel) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val stepper = data.brasaFen
    fun report(value: Int) {
        onValueChanged?.invoke(
            CellTicketUiModel(data.topTitle, data.caption, data.bottomTitle, stepper.copy(value = value), data.hasDivider)
        )
    }
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            var titlesModifier = Modifier.weight(1f)
            if (onExpandClick != null) titlesModifier = titlesModifier.clickable(onClick = onExpandClick)
            Column(titlesModifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(text = data.topTitle, color = colorResource(R.color.ds_primary_text), style = MaterialTheme.typography.bodyMedium)
                data.caption?.let {
                    Text(text = it, color = colorResource(R.color.text_secondary), style = MaterialTheme.typography.bodySmall)
                }
                Text(text = data.bottomTitle, color = colorResource(R.color.ds_primary_text), style = MaterialTheme.typography.titleSmall)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { report(stepper.value - 1) }, enabled = stepper.value > stepper.minValue) {
                    Text("\u2212")
                }
                Text(
                    text = listOfNotNull(stepper.value.toString(), stepper.unit).joinToString(" "),
                    color = colorResource(R.color.ds_primary_text),
                    style = MaterialTheme.typography.bodyMedium,
                )
                TextButton(onClick = { report(stepper.value + 1) }, enabled = stepper.value < stepper.maxValue) {
                    Text("+")
                }
            }
        }
        if (data.hasDivider) HorizontalDivider()
    }
}
