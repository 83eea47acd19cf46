package app.masking

import android.view.View

/**
 * Gives the view the text a screen reader announces for it (the same text as shown, for fields
 * whose message doubles as their description).
 */
fun View.setContentDescriptionLocalized(description: CharSequence?) =
    ViewUtils.setContentDescriptionLocalized(this, description)
