package app.util.compose

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.util.Arrays

// Material's text field end-icon helpers (the icon button's accessibility and its tint from the layout's and button's states), copies of the library's internals moved out of ContextUtils: no project file calls them.

/**
 * The button is focusable and exposed to accessibility when it has a click listener or a
 * long-click listener is passed. Long-click only counts the listener passed in here.
 */
fun updateButtonAccessibility(button: CheckableImageButton, view: View.OnLongClickListener?) {
    val hasClickListener = button.hasOnClickListeners()
    val hasLongClickListener = view != null
    val isEnabled = hasClickListener || hasLongClickListener
    button.isFocusable = isEnabled
    button.isClickable = hasClickListener
    button.isPressable = hasClickListener
    button.isLongClickable = hasLongClickListener
    button.importantForAccessibility =
        if (isEnabled) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
}

fun tintIconButton(
    textInputLayout: TextInputLayout, iconButton: CheckableImageButton,
    colorStateList: ColorStateList?, mode: PorterDuff.Mode?
) {
    var drawable = iconButton.drawable
    if (drawable != null) {
        // mutate() keeps the tint from spreading to other users of the same drawable.
        drawable = drawable.mutate()
        if (colorStateList != null && colorStateList.isStateful) {
            val inputDrawableState = textInputLayout.drawableState
            val buttonDrawableState = iconButton.drawableState
            // The combined state is the layout's state followed by the button's. It resolves to
            // one colour and is set as a single-colour list, so the tint changes only when this
            // runs again.
            val stateSet = Arrays.copyOf(
                inputDrawableState, inputDrawableState.size + buttonDrawableState.size
            )
            System.arraycopy(
                buttonDrawableState, 0, stateSet, inputDrawableState.size, buttonDrawableState.size
            )
            val color = colorStateList.getColorForState(stateSet, colorStateList.defaultColor)
            drawable.setTintList(ColorStateList.valueOf(color))
        } else {
            drawable.setTintList(colorStateList)
        }
        if (mode != null) {
            drawable.setTintMode(mode)
        }
    }
    // The drawable is re-set only when mutate() returned a different instance.
    if (iconButton.drawable != drawable) {
        iconButton.setImageDrawable(drawable)
    }
}

fun applyStatefulTint(
    textInputLayout: TextInputLayout, iconButton: CheckableImageButton,
    colorStateList: ColorStateList?
) {
    var drawable = iconButton.drawable
    // Only stateful colour lists are applied. With a null drawable or list, or a stateless list,
    // nothing changes.
    if (iconButton.drawable != null && colorStateList != null && colorStateList.isStateful) {
        val inputDrawableState = textInputLayout.drawableState
        val buttonDrawableState = iconButton.drawableState
        val stateSet = Arrays.copyOf(
            inputDrawableState, inputDrawableState.size + buttonDrawableState.size
        )
        System.arraycopy(
            buttonDrawableState, 0, stateSet, inputDrawableState.size, buttonDrawableState.size
        )
        val color = colorStateList.getColorForState(
            stateSet, colorStateList.defaultColor
        )
        drawable = drawable.mutate()
        drawable.setTintList(ColorStateList.valueOf(color))
        iconButton.setImageDrawable(drawable)
    }
}
