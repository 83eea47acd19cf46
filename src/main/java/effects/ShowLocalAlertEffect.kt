package effects

import app.alert.AlertOptionStyle

/**
 * Shows an alert built from the app's string resources: title is the title's resource, data the
 * alert's key (null: the screen's own alert key), and buttons the (text resource, option) pair of
 * each button, in order.
 */
class ShowLocalAlertEffect(
    title: Int,
    data: String?,
    buttons: List<Pair<Int, AlertOptionStyle>>,
) : FlowAction {
    val titleId: Int = title
    val alertKey: String? = data
    val buttonNameIds: List<Pair<Int, AlertOptionStyle>> = buttons
}
