package tagui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.counter.CounterUiModel
import designsystem.colorValue
import designsystem.dpDimension
import typography.captionTextStyle

/**
 * A message cell's counter (ui.compose.ResultCardContent's trailing column: the unread count the
 * row's [CounterUiModel] holds), its count in a rounded pill. The colours, border, shape and padding
 * are the counter badge's for CounterStyle.DEFAULT (app.ui.compose3.StyledComposeLambda kind 0).
 */
@Composable
fun Tag(counter: CounterUiModel) {
    val shape = RoundedCornerShape(50)
    Box(
        modifier = Modifier
            .border(1.dp, 2131099748.colorValue(), shape)
            .defaultMinSize(minWidth = 20.dp, minHeight = 20.dp)
            .background(2131099668.colorValue(), shape)
            .padding(horizontal = 2131165276.dpDimension()),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = counter.count.toString(),
            color = 2131099747.colorValue(),
            style = captionTextStyle(),
        )
    }
}
