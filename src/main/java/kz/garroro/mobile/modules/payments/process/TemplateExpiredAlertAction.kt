package kz.garroro.mobile.modules.payments.process

/**
 * OK on the "template expired" alert: the payment screens are closed, as for the other expiry codes, so the service is
 * opened again with a fresh template.
 */
internal class TemplateExpiredAlertAction(private val handler: ProcessErrorAction) : () -> Unit {
    override fun invoke() = handler.flow.flowManager.execute { popAll() }
}
