package viewutils

import android.view.View
import app.view.ViewVisibility

/**
 * Shows this view while the condition gives true and hides it (gone) otherwise, as
 * [ViewVisibility.showIf] does (the chat's pinned-messages list and line follow "more than one pin").
 */
fun View.updateVisibility(condition: () -> Any?) = ViewVisibility.showIf(this, condition)
