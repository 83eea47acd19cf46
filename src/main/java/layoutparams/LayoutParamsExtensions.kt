package layoutparams

import android.view.View
import app.ui.dialog.ViewUtils

/**
 * Gives a view made in code its [id] and a [width] x [height] size (MATCH_CONSTRAINT is 0), before
 * it is added and constrained by that id: the extension form of [ViewUtils.applyIdAndSize].
 */
fun View.applyLayoutParams(id: Int, width: Int, height: Int) = ViewUtils.applyIdAndSize(this, id, width, height)
