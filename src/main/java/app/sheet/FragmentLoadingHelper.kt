package app.sheet

import android.view.Window
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.store.WidgetStore

/**
 * Loading steps on the host's overlay that screens run from Java and from their state collectors, and
 * the Compose loading row. The domestic transfer result mappers are not written.
 */
class FragmentLoadingHelper {
    companion object {
        /**
         * Shows loading over [window], or over the host activity's window when it is not given. [defaults] is the
         * default-argument mask the Java callers pass (3: no argument given, the plain showLoading).
         */
        @JvmStatic
        fun showLoading(overlay: WidgetStore, window: Window?, defaults: Int) {
            overlay.startLoading(if (defaults and 1 != 0) null else window)
        }

        @JvmStatic
        fun hideLoading(overlay: WidgetStore) = overlay.stopLoading()

        /** Lays the overlay's progress view over a dialog's [window] (the SMS check while the code is verified). */
        @JvmStatic
        fun attachOverlay(overlay: WidgetStore, window: Window) = overlay.showOverlay(window)

        /**
         * A loading row: [count] placeholders of [width] x [height] dp, [spacing] dp apart, each
         * drawn by [content] (app.layout3.RowLambda restarts it with the same arguments).
         */
        @JvmStatic
        @Composable
        fun render(
            modifier: Modifier = Modifier,
            count: Int,
            width: Float,
            height: Float,
            spacing: Float,
            content: @Composable () -> Unit
        ) {
            Row(modifier, horizontalArrangement = Arrangement.spacedBy(spacing.dp)) {
                repeat(count) {
                    Box(Modifier.size(width.dp, height.dp)) { content() }
                }
            }
        }
    }
}
