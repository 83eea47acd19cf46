package app.barcode

import androidx.annotation.Keep
import app.form2.ProcessArguments
import app.json.JSObject
import app.miniapp.config.ConfigMapper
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
         * be absent, and "personalData" is mapped only when present, so settings is null when that
         * object is missing.
         */
        val FACTORY = ServiceFactory { jsObject ->
            PaymentData(
                TemplateInfo.READER(
                    jsObject.getJSObject("payment")
                ),
                jsObject.getObject("paymentFields", ConfigMapper(ConfigMapper.PROCESS_ARGUMENTS) as (JSObject) -> ProcessArguments),
                jsObject.getSafeObjectArray("bankAccounts", BankAccount.DEFAULT_CONVERTER),
                jsObject.getStringOpt("label"),
                jsObject.getJSObjectOpt("personalData")?.let(
                    UserInfo.FACTORY
                )
            )
        }
    }
}
