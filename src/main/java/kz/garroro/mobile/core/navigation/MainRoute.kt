/*
 * Matches the site root, written as "/" or an empty path, and passes the matched URL to a main
 * target; startFromUrl and title are unused.
 */
package kz.garroro.mobile.core.navigation

import kz.garroro.mobile.R
import kz.garroro.mobile.core.navigation.targets.main.MainTarget
import kz.garroro.mobile.utils.UrlWrap

class MainRoute internal constructor() : Route(patterUrlList) {

    companion object {
        private val patterUrlList = arrayOf("/", "")
    }

    override val navigationItemId: Int
        get() = R.id.navigation_item_main

    override fun createTarget(targetUrl: UrlWrap?, startFromUrl: String?, title: String?): Target {
        return MainTarget(targetUrl)
    }


}
