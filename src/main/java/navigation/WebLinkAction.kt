/*
 * Class extending BitmapUtils that only holds a URL string.
 */
package navigation

import mvi.BitmapUtils

class WebLinkAction(
    val launchUrl: String
): BitmapUtils()
