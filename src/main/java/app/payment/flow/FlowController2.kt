package app.payment.flow

/**
 * A session component's lifecycle under the name its Kotlin implementors and the Koin modules use:
 * the same interface as [FlowController].
 */
typealias FlowController2 = FlowController
