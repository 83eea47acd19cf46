/*
 * A ConstraintLayout row that inflates its own layout and displays an Attribute: its title,
 * caption and an optional avatar. The background and both text colors change with the attribute's
 * status. Accessibility setup goes through ViewUtils.doOnAccessibilityInit, which installs a
 * delegate that treats the title and caption as a single compound control.
 */
package ui.result2

import accessibility.AccessibilityCompat
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.accessibility.CompoundAccessibilityDelegate
import app.masking.ViewUtils
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.avatar.image.view.DsAvatarImage
import attribute.Attribute
import attribute.AttributeType as ItemStatus

class ResultItemView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context, null, 0) {

    val titleView: DsTextView
    val captionView: DsTextView
    val avatarView: DsAvatarImage

    init {
        // The layout must be inflated into this view before the lookups below, or they would find
        // no children.
        View.inflate(context, R.layout.view_result_item, this)

        isSaveEnabled = true

        titleView = findViewById(R.id.titleView)
        captionView = findViewById(R.id.captionView)
        avatarView = findViewById(R.id.avatarView)

        // Only the vertical padding is replaced, with space_18 on top and bottom; the left and
        // right padding keep whatever values they already had.
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.space_18)
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)

        AccessibilityCompat.applyDefaultAccessibility(this)
        ViewUtils.doOnAccessibilityInit(this, this::configureAccessibility)
    }

    /**
     * The background, title color and caption color always change together, so the row never mixes
     * styles from two statuses.
     */
    private fun setType(type: ItemStatus) {
        setBackground(
            ContextCompat.getDrawable(
                context,
                when (type) {
                    ItemStatus.Default -> R.drawable.capsule_banner
                    ItemStatus.Success -> R.drawable.result_banner_success
                }
            )
        )

        titleView.setTextColor(
            ContextCompat.getColor(
                context,
                when (type) {
                    ItemStatus.Default -> R.color.gray_90
                    ItemStatus.Success -> R.color.primary_brand_30
                }
            )
        )

        captionView.setTextColor(
            ContextCompat.getColor(
                context,
                when (type) {
                    ItemStatus.Default -> R.color.gray_90
                    ItemStatus.Success -> R.color.persistent_green_dark_on_persistent_green_dark
                }
            )
        )
    }

    /**
     * The row is one compound control: its delegate speaks one description built from the title
     * and caption texts, as the other design-system views' delegates do.
     */
    private fun configureAccessibility() {
        ViewCompat.setAccessibilityDelegate(
            this,
            CompoundAccessibilityDelegate().apply { setChildViews(listOf(titleView, captionView)) }
        )
    }

    /**
     * This changes only the text; the colors and background stay as the last setType left them.
     */
    fun setResultText(text: CharSequence?) {
        titleView.text = text
    }

    fun setResultCaptionText(text: CharSequence?) {
        captionView.text = text
    }

    /**
     * setType runs first so that the colors are in place when the new texts appear. The avatar is
     * hidden when the URL is null or blank.
     */
    fun setResultFieldData(data: Attribute) {
        setType(data.status)
        titleView.text = data.title
        captionView.text = data.caption

        val avatarUrl = data.avatarUrl
        avatarView.visibility = if (avatarUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        if (avatarUrl != null) {
            // invalidate() in the callback redraws the row once the image arrives after an
            // asynchronous load.
            avatarView.loadImage(
                url = avatarUrl,
                callback = { invalidate() }
            )
            // The loaded image is shown as is, without the default tint
            avatarView.hasImage = true
            avatarView.imageTintList = null
        }
    }
}
