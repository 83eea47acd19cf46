package app.di

import app.payments2.PaymentDependencies
import app.payments2.PaymentUnitDependencies

/**
 * The Alipay unit's dependencies as the Alipay screen's provider reaches them: the bundle
 * [PaymentDependencies] holds, whose retrofit provider builds the screen's configuration
 * (alipay.ui.DependencyProvider 0, as PaymentServiceFactory 1 builds the repository from it).
 */
internal object AppComponents {
    @JvmStatic
    fun get(): PaymentUnitDependencies = PaymentDependencies.getDependencies()
}
