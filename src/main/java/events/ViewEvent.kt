package events

import android.view.View

/**
 * An event raised on a view, carrying that view. app.flow.wiring.ArrestedListener kinds 22 and 23
 * take one and clear its view, a TextField (the clear action of a text input).
 */
class ViewEvent(val view: View)
