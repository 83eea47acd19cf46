@file:JvmName("DeepLinkParsing")

package links

import android.net.Uri
import app.chat.model2.DeepLink2

/** The app's deep link, as the flows that import it from here name it. */
typealias DeepLink = DeepLink2

/** The deep link [url] names (as AppUtils.parseDeepLink). */
fun parseDeepLink(url: String): DeepLink = DeepLink2(Uri.parse(url))
