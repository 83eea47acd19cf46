/*
 * Asks the server for the bank accounts tied to a service: call wraps the optional service id in a
 * PAY_ACCOUNTS request, sends it, and hands the JSON reply to READER to build a
 * BankAccountsResponse.
 */
package kz.garroro.mobile.modules.payments.common.action

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.utils.json.JSObject

object PayBankAccountsAction {

    fun call(serviceId: String?) = server.sendMessage(Request(serviceId), BankAccountsResponse.READER)

    class Request(val serviceId: String?) : ClientMessage {

        override val action = "PAY_ACCOUNTS"

        override fun toJSObject() = JSObject().apply {
            putString("serviceId", serviceId)
        }
    }

    class BankAccountsResponse(val bankAccounts: List<BankAccount>) {

        companion object {

            /**
             * Builds the account list by reading the "bankAccounts" array element by element
             * through BankAccount.READER.
             */
            val READER: (JSObject) -> BankAccountsResponse = {
                BankAccountsResponse(
                    it.getSafeObjectArrayOpt("bankAccounts", BankAccount.READER)
                )
            }
        }
    }
}
