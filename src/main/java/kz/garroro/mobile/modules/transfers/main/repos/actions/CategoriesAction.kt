/*
 * Requests the transfer categories from the server. call sends a TRANSFER_CATEGORIES request with
 * no parameters through the shared server, and Response.READER turns the reply's "categories"
 * array into Category objects for the deferred result.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.utils.json.JSObject

object CategoriesAction {

    private class Request : ClientMessage {
        override val action: String = "TRANSFER_CATEGORIES"

        /**
         * The body is an empty JSON object because the request has no parameters, so only the
         * action name tells the server what is being asked for.
         */
        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }

    data class Response(
        val categories: List<Category> = emptyList(),
    ) {
        companion object {
            val READER: (JSObject) -> (CategoriesAction.Response) = {
                Response(
                    it.getSafeObjectArrayOpt("categories", Category.READER),
                )
            }
        }
    }

    fun call(): DeferredResult<Response> {
        return server
            .sendMessage(Request(), Response.READER)
    }
}
