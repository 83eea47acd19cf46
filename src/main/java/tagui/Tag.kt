package tagui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.counter.CounterUiModel
import designsystem.colorValue
import typography.captionTextStyle

/**
 * A message cell's counter (ui.compose.ResultCardContent's trailing column: the unread count the
 * row's [CounterUiModel] holds), its count in a rounded pill of the mark's colour.
 */
@Composable
fun Tag(counter: CounterUiModel) {
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 20.dp, minHeight = 20.dp)
            .background(2131099729.colorValue(), RoundedCornerShape(10.dp))
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = counter.count.toString(),
            color = Color.White,
            style = captionTextStyle(),
        )
    }
}
