/*
 * Wraps the inflated info sheet layout and finds its four child views once, when the binding is
 * built. The constructor is private, so inflate is the only way in. It casts the inflated view to
 * LinearLayout, so the layout's root must be one.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.R
import kz.garroro.core_ui.common.IconView

/**
 * The binding of the info bottom sheet's content (`layout_dialog_info`): its icon, title,
 * description and confirm button, as InfoBottomSheetFragment fills them.
 */
class LayoutDialogInfoBinding private constructor(private val rootLayout: LinearLayout) : ViewBinding {
    /**
     * Each lookup runs once, at construction. An id missing from the layout fails here on these
     * non-null fields, not at first use.
     */
    val icon: IconView = rootLayout.findViewById(R.id.icon)
    val title: TextView = rootLayout.findViewById(R.id.title)
    val desc: TextView = rootLayout.findViewById(R.id.desc)
    val btnConfirm: Button = rootLayout.findViewById(R.id.btn_confirm)

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutDialogInfoBinding =
            LayoutDialogInfoBinding(inflater.inflate(R.layout.layout_dialog_info, parent, attachToParent) as LinearLayout)
    }
}
