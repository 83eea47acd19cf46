package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.messenger.MessengerTarget
import kz.garroro.mobile.utils.UrlWrap

/**
 * Maps the messenger paths to a target; the URL, start source and title are ignored, so every
 * match opens the same messenger screen.
 */
class MessengerRoute : Route(patternUrls) {
    override val navigationItemId = R.id.navigation_item_messenger

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MessengerTarget()
    }

    companion object {
        private val patternUrls = arrayOf(
            "/messages",
            "/messages/*"
        )
    }
}
