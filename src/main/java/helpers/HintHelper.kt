package helpers

import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

/**
 * The input connection hint fix that R8 merged into AppHelpers (AppCompat's
 * AppCompatHintHelper.onCreateInputConnection walk to the top view), split out as it stood there.
 * No project file calls it.
 */
class HintHelper {

    companion object {

        @JvmStatic
        fun findRootView(connection: InputConnection?, info: EditorInfo, view: TextView) {
            if (connection != null && info.hintText == null) {
                // Walks up to the topmost parent that is still a view.
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }
    }
}
