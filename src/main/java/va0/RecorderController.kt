package va0

import android.content.Context
import android.widget.ImageView

/**
 * The voice recorder's hold-to-record button ([fab], the quick audio button of the recorder row),
 * made when the recorder view is inflated.
 */
class RecorderController(
    val context: Context,
    val fab: ImageView?,
)
