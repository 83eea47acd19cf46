package app.timer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot

/**
 * Keeps the element's position in the root in [host] (the bubble state a chat item remembers, as
 * ChatItemRenderer keeps its own); nothing is kept when [host] is null.
 *
 * Written from MessageAttachmentsView's image box, which passes only the host.
 */
fun Modifier.measuredClickable(host: MutableState<Offset>?): Modifier =
    onGloballyPositioned { coordinates -> host?.value = coordinates.positionInRoot() }

/**
 * Keeps the element's position in [host] and passes it, as x and y, to [onLongClick]; [onClick] is
 * the tap. With no host the position is kept in a state of its own.
 *
 * Written from MessageAttachmentsView's column, which passes the host, its selection click
 * (SwitchedSupplier kinds 14/15) and its position report (ClickHandler2 kinds 2/3, which hand x and
 * y to the view's mediaCallbacks).
 */
fun Modifier.measuredClickable(
    host: MutableState<Offset>?,
    onClick: () -> Any?,
    onLongClick: (Float, Float) -> Any?,
): Modifier = composed {
    val position = host ?: remember { mutableStateOf(Offset.Zero) }
    measuredClickable(position)
        .measuredClickable(
            onClick = { onClick() },
            onLongClick = { onLongClick(position.value.x, position.value.y) },
        )
}
