package app.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import description.DescriptionData
import kz.garroro.mobile.R

/**
 * The design-system heavy cell (DsCellHeavy draws it): the model's title over its description in a
 * heavy (bold, large) style, as the callers fill it with a label and an amount (the bill total, the
 * OPay total). A highlighted model gets the low background. A missing title or description is left
 * out.
 */
@Composable
fun CellHeavy(modifier: Modifier?, data: DescriptionData) {
    var cellModifier = (modifier ?: Modifier).fillMaxWidth()
    if (data.isHighlighted) {
        cellModifier = cellModifier.background(colorResource(R.color.bgPrimaryLow))
    }
    Column(cellModifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
        data.title?.let {
            Text(
                text = it,
                color = colorResource(R.color.text_secondary),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        data.description?.let {
            Text(
                text = it,
                color = colorResource(R.color.ds_primary_text),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
