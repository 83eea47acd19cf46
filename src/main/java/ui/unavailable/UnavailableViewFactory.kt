/*
 * Builds the description view of a DsUnavailable when it is invoked. Mode 0 delegates to the
 * component. Any other value constructs a centered gray DsTextView, attaches it and records it on
 * the component.
 */
package ui.unavailable

import android.view.Gravity
import android.view.ViewGroup
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import app.ui.dialog.ViewUtils

/**
 * Создаёт содержимое стандартного компонента заглушки: при [mode] 0 — через [DsUnavailable.createDescriptionView],
 * иначе — текстовую вью описания, которую добавляет в компонент.
 */
public class UnavailableViewFactory(private val unavailable: DsUnavailable, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Only exactly 0 delegates to the component; every other int, negatives included, takes
        // the manual branch.
        return when (mode) {
            0 -> unavailable.createDescriptionView()
            else -> DsTextView(unavailable.context).apply {
                // The fixed id lets the view be found by the component's standard description id.
                id = R.id.ds_unavailable_description
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
                ViewUtils.applyTextAppearance(this, 2132018021)
                setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.gray))
                isFocusableInTouchMode = false
            }.also {
                // The view is added as a child first and then stored as descriptionView, so the
                // field refers to the same instance that is on screen.
                unavailable.addView(it)
                unavailable.descriptionView = it
            }
        }
    }
}
