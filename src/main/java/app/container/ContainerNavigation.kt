/*
 * Holds a nullable host activity, a container mode item and a navigation manager together.
 */
package app.container

import app.flow.async.BaseActivity
import app.model4.EnablableItem
import kz.garroro.mobile.core.navigation.NavigationManager

class ContainerNavigation(
    val host: BaseActivity?,
    val containerMode: EnablableItem,
    val navigationManager: NavigationManager
)
