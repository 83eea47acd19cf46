package app.product.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView

/**
 * The views of a message text part that TextPartView2 looks up when it inflates its layout: the background
 * image, the content layout, the icon and the text.
 */
class TextPartBinding(
    val rootView: ConstraintLayout,
    val backgroundView: IconView,
    val layout: ConstraintLayout,
    val iconView: IconView,
    val textView: UrlTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
