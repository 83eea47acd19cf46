/*
 * Shows a status header as one label whose background and text colors depend on the status type.
 * The layout is inflated through the system layout inflater service. setData maps the type to a
 * pair of color resources, resolves them against the label's context and applies fixed padding.
 */
package app.product.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.PartStatusHeader
import app.model.StatusType
import app.ui.dialog.ViewUtils

/**
 * Заголовок
 */
class LabelPartView(context: Context) : FrameLayout(context) {

    val label: TextView

    init {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        inflater.inflate(R.layout.status_header_layout, this)
        label = findViewById(R.id.label)
    }

    fun setData(data: PartStatusHeader) {
        // The when is used as an expression, so every StatusType needs a branch; each branch
        // yields a background and foreground color resource pair.
        val (backgroundColorRes, textColorRes) = when (data.type) {
            StatusType.SUCCESS -> Pair(R.color.status_success_background, R.color.status_success_foreground)
            StatusType.FAIL -> Pair(R.color.status_failed_background, R.color.status_failed_foreground)
            StatusType.INFO -> Pair(R.color.status_info_background, R.color.status_info_foreground)
            StatusType.ERROR -> Pair(R.color.status_error_background, R.color.status_info_foreground)
        }

        label.text = data.text
        label.setTextColor(ContextCompat.getColor(label.context, textColorRes))

        label.setBackgroundColor(ContextCompat.getColor(label.context, backgroundColorRes))

        // Padding is 16 dp on the left, top and right and 12 dp at the bottom.
        label.setPadding(
            ViewUtils.dpToPx(16), ViewUtils.dpToPx(16), ViewUtils.dpToPx(16),
            ViewUtils.dpToPx(
            12
        ))
    }
}
