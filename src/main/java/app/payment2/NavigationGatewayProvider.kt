/*
 * Wraps a single ContainerNavigator, given at construction and exposed read-only as
 * navigationGateway.
 */
package app.payment2

import app.sellania.ContainerNavigator

class NavigationGatewayProvider(
    val navigationGateway: ContainerNavigator
)
