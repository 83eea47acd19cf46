/*
 * Shows a single design-system button for a comment reply part. setData sets the padding and
 * button text and attaches a click listener built from the part. setActions stores a handler in
 * the public actions field.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ClickHandler
import app.core2.CompositeHelper
import app.handler.ActionHandler
import app.model.PartCommentReply
import app.ui.dialog.ViewUtils
import kz.garroro.core.ui.design_system.core_components.button.DsButton

/**
 * Блок с кнопкой
 */
class ButtonPartView(context: Context) : ConstraintLayout(context) {

    val binding: CompositeHelper
    @JvmField
    var actions: ActionHandler? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.comment_button_part, this)
        val button = findViewById<DsButton>(R.id.button)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.button))
        // The binding keeps the button as its secondary view, so setData casts it back to
        // DsButton.
        binding = CompositeHelper(18,this as ConstraintLayout, button)
    }

    fun setActions(newActions: ActionHandler) {
        this.actions = newActions
    }

    fun setData(partData: PartCommentReply) {
        // Horizontal padding is fixed at 16 dp; top and bottom come from the part style and fall
        // back to 12 dp each when the style or value is null.
        setPadding(
            ViewUtils.dpToPx(16),
            ViewUtils.dpToPx(partData.style?.top ?: 12),
            ViewUtils.dpToPx(16),
            ViewUtils.dpToPx(partData.style?.bottom ?: 12)
        )
        (binding.secondary as DsButton).setText(
            partData.buttonText)
        (binding.secondary as DsButton).setOnClickListener(ClickHandler(13, this, partData))
    }


}
