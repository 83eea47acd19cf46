/*
 * Groups a payment template, its process arguments and the linked bank accounts; READER builds it
 * from JSObject.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.model.Template
import kz.garroro.mobile.modules.payments.process.model.ProcessArguments
import kz.garroro.mobile.utils.json.JSObject

class PaymentData(
        val template: Template,
        val paymentArguments: ProcessArguments,
        val bankAccounts: List<BankAccount>
) {
    companion object {
        /**
         * template and paymentArguments are read with getObject. bankAccounts uses the separate
         * getSafeObjectArrayOpt getter, applying BankAccount.READER to each element.
         */
        val READER = { jsObject: JSObject ->
            PaymentData(
                    jsObject.getObject("template", Template.READER),
                    jsObject.getObject("paymentArguments", ProcessArguments.READER),
                    jsObject.getSafeObjectArrayOpt("bankAccounts", BankAccount.READER)
            )
        }
    }
}
