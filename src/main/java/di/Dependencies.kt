package di

import app.payments2.PaymentDependencies
import app.payments2.PaymentUnitDependencies

/** The Alipay unit's dependencies, as the Alipay flow and its targets read them: [PaymentDependencies]' set. */
internal val dependencies: PaymentUnitDependencies
    get() = PaymentDependencies.getDependencies()
