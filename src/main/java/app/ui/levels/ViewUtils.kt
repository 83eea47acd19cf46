package app.ui.levels

import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** View helpers of the design-system views: sizes in dp, showing and hiding, text styles. */
object ViewUtils {

    @JvmStatic
    fun dpToPx(dp: Number): Int = app.ui.dialog.ViewUtils.dpToPx(dp)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Applies the text appearance [styleRes] to [view]. */
    @JvmStatic
    fun apply(view: TextView, styleRes: Int) = TextViewCompat.setTextAppearance(view, styleRes)

    @JvmStatic
    fun saveChildStates(group: ViewGroup): SparseArray<Parcelable> = app.ui.dialog.ViewUtils.saveChildStates(group)

    @JvmStatic
    fun restoreChildStates(group: ViewGroup, states: SparseArray<*>) = app.ui.dialog.ViewUtils.restoreChildStates(group, states)
}
