/*
 * Listener that copies the master parameter's attribute usage onto another parameter's attribute
 * pack, using zero when the master has no attributes or no usage.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

private class SyncMasterUsage(
    private val masterParam: ParameterController,
    private val attr: AttributePackController,
    private val param: ParameterController,
    @Suppress("UnusedPrivateMember") private val processController: ProcessController
) : (ParameterController) -> Unit {

    override fun invoke(controller: ParameterController) {
        val usage = masterParam.getAttributes()?.usage ?: BigDecimal.ZERO
        // Throws if param has no attribute pack.
        param.getAttributes()!!.masterUsage = usage
    }
}
