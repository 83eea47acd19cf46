package app.dispatch5

import android.view.View
import androidx.appcompat.widget.Toolbar
import documentphoto.PhotoResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the photo-document flow's states into its dialog: kind 0 the finish result, kind 1 the
 * header visibility, any other kind the toolbar menu.
 */
internal class PhotoDocumentFlowCollector(
    private val fragment: PhotoDocumentFlowFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The flow starts with no result, so null leaves the dialog open.
                val result = value as PhotoResult? ?: return
                fragment.deliverResult(result)
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                fragment.toolbar?.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
            else -> {
                val (menuRes, listener) = value as Pair<*, *>
                val toolbar = fragment.toolbar ?: return
                toolbar.menu.clear()
                if (menuRes != null) {
                    toolbar.inflateMenu(menuRes as Int)
                }
                toolbar.setOnMenuItemClickListener(listener as Toolbar.OnMenuItemClickListener?)
            }
        }
    }
}
