/*
 * View state wrapping an alert model; its toString labels it Alert.
 */
package app.ui.state

import alert.AlertModel
import viewstate.ViewUtils

data class AlertState(val alertModel: AlertModel) : ViewUtils() {
    override fun toString(): String = "Alert(alertModel=$alertModel)"
}
