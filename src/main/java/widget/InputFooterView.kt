package widget

import android.content.Context
import android.widget.FrameLayout

/**
 * The footer row a DsInputCard2 adds under its edit text on demand (app.ui.components.CardAction,
 * kind 7); the card places it, gives it its id and orders it after the edit text for screen readers.
 */
class InputFooterView(context: Context) : FrameLayout(context)
