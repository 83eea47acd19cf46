package app.blocks

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of a block list's card button row (ActionsAdapter kind 11, the merged binding's role 11): the root, the
 * button's label, the card it sits on and the layout whose margins the row sets.
 */
class ButtonCardBinding(
    private val rootView: ConstraintLayout,
    @JvmField val label: TextView,
    @JvmField val card: CardView,
    @JvmField val container: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
