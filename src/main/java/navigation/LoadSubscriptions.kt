package navigation

import mvi.BitmapUtils

/**
 * Asks the history search view model to load the user's subscriptions (and refresh their cache);
 * it carries nothing.
 */
object LoadSubscriptions : BitmapUtils()
