/*
 * Fetches the transfer bank accounts from the server. call sends an empty-bodied Request tagged
 * with ACTION and parses the reply through Response.READER, which turns a reply without accounts
 * into a system error rather than a result.
 */
package kz.garroro.mobile.modules.transfers.repos.actions

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSObject

object BankAccountsAction {
    /**
     * Request takes its action from this constant, so the request tag is defined in one place.
     */
    const val ACTION: String = "TRANSFER_ACCOUNTS_V2"

    fun call(): DeferredResult<Response> =
        server.sendMessage(Request(), Response.READER)

    data class Response(
        val accounts: List<ServerBankAccount>
    ) {
        companion object {
            /**
             * Reads the accounts array into a Response. If the list is empty, it logs the problem
             * and then throws an AsyncException carrying the localized transfers-unavailable title
             * and description, so READER never returns a Response with zero accounts.
             */
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("accounts", ServerBankAccount.READER))
                    .also { res ->
                        if (res.accounts.isEmpty()) {
                            Log(Response::class).error(Exception("Accounts are empty, at least 1 account must be exist"))
                            throw AsyncException(
                                AsyncError(
                                    AsyncErrorType.SYSTEM,
                                    title = Res.string(R.string.transfers_unavailable_error_title),
                                    description = Res.string(R.string.transfers_unavailable_error_description),
                                )
                            )
                        }
                    }
            }
        }
    }

    private class Request : ClientMessage {
        override val action: String = BankAccountsAction.ACTION

        override fun toJSObject(): JSObject = JSObject()
    }
}
