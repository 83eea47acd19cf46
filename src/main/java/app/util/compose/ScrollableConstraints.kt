/*
 * Checks that a scrollable container's packed Compose constraints leave its scroll axis bounded,
 * and throws otherwise. The Long is unpacked with Constraints(constraint) and read once per call,
 * so the function keeps no state and needs no call order. Vertical orientation tests maxHeight and
 * every other orientation tests maxWidth. When the tested maximum is finite, the function returns
 * without effect.
 */
package app.util.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints

// Compose foundation's check that a scrollable container is not measured with unbounded constraints on its axis, a copy of the library's internals moved out of ContextUtils: no project file calls it.

fun checkScrollConstraints(constraint: Long, orientation: Orientation) {
    // Only Orientation.Vertical reads the height, and any other value takes the width branch. For
    // example, a vertical check with maxHeight 2000 returns, while one with Int.MAX_VALUE throws.
    if (orientation == Orientation.Vertical) {
        // A maximum of Int.MAX_VALUE is treated as an unbounded constraint.
        if (Constraints(constraint).maxHeight == Int.MAX_VALUE) {
            // Nothing is returned on failure, so the caller's work stops here with this
            // IllegalStateException.
            throw IllegalStateException(
                "Vertically scrollable component was measured with an infinity maximum height" +
                " constraints, which is disallowed. One of the common reasons is nesting layouts like" +
                " LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header" +
                " before the list of items please add a header as a separate item() before the" +
                " main items() inside the LazyColumn scope. There are could be other reasons for" +
                " this to happen: your ComposeView was added into a LinearLayout with some weight," +
                " you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout." +
                " Please try to remove the source of infinite constraints in the hierarchy above" +
                " the scrolling container."
            )
        }
    } else {
        // The same Int.MAX_VALUE test as the vertical branch, applied to width. A maxWidth of 1080
        // passes, and Int.MAX_VALUE throws.
        if (Constraints(constraint).maxWidth == Int.MAX_VALUE) {
            // The horizontal message mirrors the vertical one, naming LazyRow and horizontalScroll
            // instead of LazyColumn and verticalScroll.
            throw IllegalStateException(
                "Horizontally scrollable component was measured with an infinity maximum width" +
                " constraints, which is disallowed. One of the common reasons is nesting layouts like" +
                " LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before" +
                " the list of items please add a header as a separate item() before the main items()" +
                " inside the LazyRow scope. There are could be other reasons for this to happen:" +
                " your ComposeView was added into a LinearLayout with some weight, you applied" +
                " Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to" +
                " remove the source of infinite constraints in the hierarchy above the scrolling" +
                " container."
            )
        }
    }
}
