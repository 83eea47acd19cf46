package app.accessibility

import android.view.View

/**
 * A row binding that names the view accessibility services should land on: the list's row selection
 * (ActionRunner kind 12) sends TYPE_VIEW_SELECTED and then TYPE_VIEW_FOCUSED to [contentView] instead of the
 * whole row.
 */
interface AccessibleBinding {
    val contentView: View
}
