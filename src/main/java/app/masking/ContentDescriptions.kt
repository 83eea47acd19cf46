package app.masking

import android.view.View

/**
 * Gives the view the text a screen reader announces for it (the same text as shown, for fields
 * whose message doubles as their description).
 */
fun View.setContentDescriptionLocalized(description: CharSequence?) =
    ViewUtils.setContentDescriptionLocalized(this, description)

/** The text a screen reader reads for the view (ViewUtils.setDescription). */
fun View.setAccessibilityDescription(description: CharSequence?) =
    ViewUtils.setDescription(this, description)
