package layoutparams

import android.view.View
import app.ui.dialog.ViewUtils

/**
 * [ViewUtils.applyIdAndSize] under the names the design-system cells (DsCellImage, DsCellIconBg)
 * call on their optional texts.
 */
object Strings {

    @JvmStatic
    fun setLayout(view: View, id: Int, width: Int, height: Int) = ViewUtils.applyIdAndSize(view, id, width, height)

    @JvmStatic
    fun setIdAndSize(view: View, id: Int, width: Int, height: Int) = ViewUtils.applyIdAndSize(view, id, width, height)
}
