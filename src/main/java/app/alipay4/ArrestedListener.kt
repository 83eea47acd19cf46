package app.alipay4

import app.category.Category
import app.model4.OuterMode
import app.payment2.NavigationGatewayHolder
import app.payment2.NavigationGatewayProvider
import app.payment2.OpayGatewayConsumer
import app.payment2.OpayGatewayHolder
import app.payment2.OpayGatewayProvider
import app.payments2.PaymentDependencies
import app.sellania.ContainerNavigator
import kz.garroro.mobile.core.navigation.NavigationManager

/**
 * The factory of GatewayServices' lazy fields; index picks the service it builds (the order the
 * constructor assigns them). The Opay services wrap the owner's gateway; the container navigator
 * is built from the owner's context as AppConfig's one is (JsHandlerAction), and the two
 * navigation services share the owner's navigator.
 */
class ArrestedListener(private val owner: GatewayServices, private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        val services = owner
        return when (index) {
            0 -> OpayGatewayHolder(services.gateway)
            1 -> ContainerNavigator(
                Category.of(services.context),
                OuterMode(),
                PaymentDependencies.getDependencies().navigationManager as NavigationManager
            )
            2 -> OpayGatewayProvider(services.gateway)
            3 -> NavigationGatewayProvider(services.containerNavigator.value as ContainerNavigator)
            4 -> NavigationGatewayHolder(services.containerNavigator.value as ContainerNavigator)
            else -> OpayGatewayConsumer(services.gateway)
        }
    }
}
