package app.navigation

import app.chat.model2.DeepLink2
import deeplink.DeepLinks

/**
 * Link helpers of the navigation layer.
 */
object PipUtils {

    /**
     * A link string as the deep link the navigation manager resolves to a route (the transfer
     * receipt's button link, app.transfers.history.TransferResultHandler), parsed as
     * deeplink.DeepLinks parses it.
     */
    @JvmStatic
    fun parseRoute(link: String): DeepLink2 = DeepLinks.parse(link)
}
