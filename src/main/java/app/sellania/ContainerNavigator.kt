/*
 * Holds an optional activity and a display mode, and opens an OPayAuthFlow target inside that
 * activity.
 */
package app.sellania

import analytics9.TargetAnalyticData
import app.flow.async.BaseActivity
import app.marker.OPayAuthFlow
import app.model4.OuterMode
import kz.garroro.mobile.core.navigation.NavigationManager

class ContainerNavigator(
    val container: BaseActivity?,
    val containerMode: OuterMode,
    val navigationManager: NavigationManager,
) {

    fun showContainer(target: OPayAuthFlow) {
        // Nothing happens when container is null. Otherwise the target navigates with false, the
        // stored mode, fresh analytics data and a null last argument.
        container?.run {
            target.navigate(
                this,
                false,
                containerMode,
                TargetAnalyticData(),
                null
            )
        }
    }
}
