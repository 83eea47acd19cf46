package app.barcode

import androidx.annotation.Keep
import app.form2.ProcessArguments
import app.payment.model.TemplateInfo
import bank.accounts.BankAccount

@Keep
class PaymentData(
    val template: TemplateInfo,
    val paymentArguments: ProcessArguments,
    val bankAccounts: List<BankAccount>,
    val label: String?,
    val settings: UserInfo?
) {
    companion object {
        /**
         * "payment", "paymentFields" and "bankAccounts" are read as required fields; "label" may
         * be absent, and "personalData" maps through mapNullable, so settings is null when that
         * object is missing.
         */
        val FACTORY = ServiceFactory { jsObject ->
            PaymentData(
                TemplateInfo.FACTORY.map(
                    jsObject.getJSONObjectComplex("payment")
                ),
                ProcessArguments.FACTORY.map(
                    jsObject.getJSONObjectComplex("paymentFields")
                ),
                jsObject.getJSONArrayComplex("bankAccounts").toSafeList(),
                jsObject.getNullableStringComplex("label"),
                UserInfo.FACTORY.mapNullable(
                    jsObject.getJSONObjectNullable("personalData")
                )
            )
        }
    }
}
