/*
 * A ConstraintLayout that inflates a result layout and shows a text, a caption and an optional
 * avatar badge. Its content description is built from those two texts. setResultDropdownData
 * pushes one ResultDropdownUiModel into all three child views.
 */
package ui.result

import view.AccessibilityUtils
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.dialog.ViewUtils
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarBadge
import app.ui.resultdropdown.ResultDropdownUiModel
import accessibility.AccessibilityCompat as ViewSetup

class ResultView(
    context: Context,
) : ConstraintLayout(context, null, 0) {

    val resultTextView: DsTextView

    val captionView: DsTextView

    val badgeView: DsAvatarBadge

    init {
        // Inflating first is what lets the findViewById calls below find these child views.
        inflate(context, R.layout.view_dropdown_result, this)
        isSaveEnabled = true

        resultTextView = findViewById(R.id.result_text)
        captionView = findViewById(R.id.result_text_caption)
        badgeView = findViewById(R.id.avatarBadge)

        background = ContextCompat.getDrawable(context, R.drawable.card_container_bg)
        ViewSetup.setup(this)

        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    private fun configureAccessibility() {
        // Joins the non-null, non-blank texts with ", ". For example, the text "Balance" with a
        // blank caption gives "Balance".
        contentDescription = listOfNotNull(resultTextView.text, captionView.text)
            .filter { it.isNotBlank() }
            .joinToString(", ")
    }

    fun setResultText(charSequence: CharSequence?) {
        resultTextView.text = charSequence
    }

    fun setResultCaptionText(charSequence: CharSequence?) {
        captionView.text = charSequence
    }

    fun setResultDropdownData(data: ResultDropdownUiModel) {
        setResultText(data.text)
        setResultCaptionText(data.caption)

        val badge = data.avatarBadge
        // The badge shows only for a non-blank URL. A null, empty or whitespace URL hides it with
        // GONE, so it takes no space.
        val visibility = if (!badge.imageUrl.isNullOrBlank()) View.VISIBLE else View.GONE
        badgeView.visibility = visibility

        val imageUrl = badge.imageUrl
        // Loading is skipped only for null, so a blank URL is still passed to loadImage while the
        // badge stays hidden.
        if (imageUrl != null) {
            ViewUtils.loadImage(badgeView, imageUrl, R.drawable.img_avatar, 12)
        }
    }
}
