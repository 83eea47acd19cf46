package viewext

import android.view.View
import app.view.ViewVisibility

/**
 * Shows this view while the condition gives true and hides it (gone) otherwise, as
 * [ViewVisibility.showIf] does (the audio attachment's seek line follows "has amplitudes").
 */
fun View.showIf(condition: () -> Any?) = ViewVisibility.showIf(this, condition)

/**
 * The same visibility rule under the name the audio attachment uses for its wave (shown with the
 * seek line, on the same condition): visible while the condition gives true, otherwise gone.
 */
fun View.revealIf(condition: () -> Any?) = ViewVisibility.showIf(this, condition)
