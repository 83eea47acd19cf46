package app.singlebinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of a layout whose root is its only bound view (ActionsAdapter's fallback launch row and
 * the carousel's info item); [kind] is the layout variant the caller inflated it from.
 */
class SingleViewBinding(private val rootView: View, val kind: Int) : ViewBinding {
    override fun getRoot(): View = rootView
}
