/*
 * Shows a part's geo image as a rounded icon in a view capped at 270 dp wide. setData loads the
 * image path with an 8 dp corner radius and a dark placeholder. When the path is null, it also
 * asks the stored action handler to download the part, so setActions must come before setData for
 * that request to go out. A click listener built from the part is attached to the image.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.DownloadPartGeoAction
import app.action.ExternalAction
import app.callbacks.ClickHandler
import app.core2.TaggedHolder
import app.handler.ActionHandler
import app.model.PartGeo
import app.scenario3.IconBinder
import app.ui.dialog.ViewUtils
import kz.garroro.core_ui.common.IconView

/**
 * Блок с изображением
 */
class ImagePartView(context: Context) : ConstraintLayout(context) {

    val binding: TaggedHolder
    @JvmField
    var actions: ActionHandler? = null
    @JvmField
    var selectionMode: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.comment_geo_part, this)
        val iconView = findViewById<IconView>(R.id.geo_view)?: throw NullPointerException("Missing required view with ID: " + context.getResources().getResourceName(R.id.geo_view))
        // The icon is kept as the binding's secondary view, and setData casts it back to IconView.
        binding = TaggedHolder(18, this as ConstraintLayout, iconView as IconView)
    }

    fun setActions(newActions: ActionHandler) {
        this.actions = newActions
    }

    fun setSelectionMode(enabled: Boolean) {
        this.selectionMode = enabled
    }

    fun setData(partData: PartGeo) {
        this.setMaxWidth(ViewUtils.dpToPx(270))
        IconBinder.loadRoundedIcon(binding.secondary as IconView, partData.imagePath, ViewUtils.dpToPx(8), R.drawable.ds_icon_placeholder_dark)

        // With no path only the placeholder shows, and the download request is not sent at all if
        // no handler has been set.
        if (partData.imagePath == null) {
            val action = ExternalAction(DownloadPartGeoAction(partData))
            actions?.handle(action)
        }

        (binding.secondary as IconView).setOnClickListener(ClickHandler(14, this, partData))
    }
}
