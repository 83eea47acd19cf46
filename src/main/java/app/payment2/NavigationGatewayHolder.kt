/*
 * Holds a ContainerNavigator passed in at construction, exposed as navigationGateway.
 */
package app.payment2

import app.sellania.ContainerNavigator

class NavigationGatewayHolder(
    val navigationGateway: ContainerNavigator
)
